package library;

import android.text.TextUtils;

import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel;

/**
 * The summary line of the person card: car number and the products the person serves.
 */
public class PersonInfoFormatter {
    /**
     * Example: car "A1", products [x, y] gives "A1 | x、y". With no car it gives "x、y"; a null
     * person gives "".
     */
    public static String format(PersonInfoResponseModel person) {
        if (person == null) return "";
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(person.carNo)) sb.append(person.carNo);
        if (person.productNames != null && !person.productNames.isEmpty()) {
            // The separator appears only when a car number came first.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(TextUtils.join("、", person.productNames));
        }
        return sb.toString();
    }
}
