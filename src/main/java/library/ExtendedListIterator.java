package library;

import java.util.ListIterator;

/**
 * 为{@link ListIterator}增加了{@link ItemIterator}和{@link OrderedIterator}的功能
 */
public interface ExtendedListIterator<E> extends ListIterator<E>, ItemIterator<E>, OrderedIterator<E> {

}
