/*
 * Inserts clip content into a TextView's editable text. onReceiveContent turns each clip item into
 * text through ClipItemTextCoercer, as plain text when flag bit 1 is set and styled text
 * otherwise. The first non-null item replaces the selection through insertAtSelection, and each
 * later item is appended after a newline at the selection end. Payloads whose source is 2 are
 * returned untouched, and all others are consumed and answered with null.
 */
package library;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class TextViewContentReceiver implements ContentReceiver {

    /** Inserts the given text into the editable text, replacing the selection if necessary. */
    private static void insertAtSelection(Editable editable, CharSequence text) {
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);

        // 设置插入的起始位置为光标位置的最小值和0的较大值
        int insertionPoint = Math.max(0, Math.min(selStart, selEnd));
        // 设置插入的结束位置为光标位置的最大值和0的较大值
        int insertionPointEnd = Math.max(0, Math.max(selStart, selEnd));

        // With no selection, both ends are -1 and clamp to 0, so text goes at the start. For
        // "abcd" with selection 1..3, inserting "XY" puts the cursor at 3 and then replaces 1..3,
        // giving "aXYd" with the cursor after "XY".
        Selection.setSelection(editable, insertionPointEnd);
        editable.replace(insertionPoint, insertionPointEnd, text);
    }

    @Override
    public ContentInfo onReceiveContent(View view, ContentInfo payload) {
        // 打印日志
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        // 如果是2，则直接返回payload
        if (payload.getSource() == 2) return payload;
        // 从payload中获取片段
        ClipData clip = payload.getClip();
        // 从payload中获取标志
        int flags = payload.getFlags();
        // 将view转换为TextView
        TextView tv = (TextView) view;
        // 获取可编辑文本
        Editable editable = (Editable) tv.getText();
        // 获取上下文
        Context context = tv.getContext();
        // 如果剪贴板中有文本，则插入文本
        boolean didFirst = false;
        // Items that coerce to null are skipped and leave didFirst unchanged, so the first
        // non-null item is the one that replaces the selection.
        for (int i = 0; i < clip.getItemCount(); i++) {
            // 获取或转换剪贴板中的文本
            CharSequence itemText = coerceItemText(context, clip.getItemAt(i), flags);
            if (itemText != null) {
                if (!didFirst) {
                    // 将第一个项目替换所选内容。
                    insertAtSelection(editable, itemText);
                    didFirst = true;
                } else {
                    // 将后续项目附加在单独的行上。
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemText);
                }
            }
        }
        // null is returned once the payload has been processed, unlike the unchanged payload
        // returned for source 2.
        return null;
    }

    /** Helper for retrieving a text representation of a clip item. */
    private static final class ClipItemTextCoercer {
        /**
         * Returns the text content of the given ClipData.Item: plain text when flag 1 is set,
         * styled text otherwise.
         */
        static CharSequence coerceToText(Context context, ClipData.Item item, int flags) {
            // flag 1: convert to plain text
            if ((flags & 1) != 0) {
                CharSequence plainText = item.coerceToText(context);
                // Spanned plain text is flattened with toString so that no spans are carried into
                // the editable.
                return (plainText instanceof Spanned) ? plainText.toString() : plainText;
            } else {
                // Styled coercion keeps spans such as formatting from the clip item.
                return item.coerceToStyledText(context);
            }
        }
    }

    private static CharSequence coerceItemText(Context context, ClipData.Item item, int flags) {
        return ClipItemTextCoercer.coerceToText(context, item, flags);
    }
}
