/*
 * Stack of ViewHolders paired with a HashMap keyed by each holder's o() value, so push can reject
 * a second holder with the same key without scanning the stack. clearTop removes holders above a
 * threshold from both structures.
 */
package com.telrirex.vas.lib.module.v2.order.view.topfix;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 一个简单的map与栈结合的缓存类
 */
public class SectionCache extends Stack<RecyclerView.ViewHolder> {
    private Map<Integer, RecyclerView.ViewHolder> positionMap = new HashMap<>(16,64);

    public List<RecyclerView.ViewHolder> clearTop(int top) {
        List<RecyclerView.ViewHolder> vhs=new LinkedList<>();
        Iterator<RecyclerView.ViewHolder> it = iterator();
        while (it.hasNext()) {
            RecyclerView.ViewHolder vh = it.next();
            // The comparison is strict. With keys 2, 5, 9 and a top of 5, only 9 is removed and
            // returned. Iteration runs from bottom to top, so the returned list keeps stack order.
            if(vh.o()>top){
                it.remove();
                positionMap.remove(vh.o());
                vhs.add(vh);
            }
        }
        return vhs;
    }

    @Override
    public synchronized RecyclerView.ViewHolder peek() {
        // Stack.peek throws EmptyStackException on an empty stack; this override returns null
        // instead.
        if(size()==0) {
            return null;
        }

        return super.peek();
    }

    @Override
    public RecyclerView.ViewHolder push(RecyclerView.ViewHolder vh) {
        // A null holder or a duplicate key returns null and leaves both the stack and the map
        // unchanged.
        if (vh==null){
            return null;
        }

        int position = vh.o();
        //借用hashmap快速判断是否存在该项
        if (!positionMap.containsKey(position)) {
            positionMap.put(position, vh);
        }else{
            return null;
        }
        return super.push(vh);
    }
}
