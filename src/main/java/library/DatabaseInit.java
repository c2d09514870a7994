/*
 * Starts LitePal with the application context. It then passes the property name, id, guid and
 * database name through AppContextProvider's chained setters and calls init last.
 */
package library;

import android.content.Context;

import org.litepal.LitePal;

public class DatabaseInit {

    public static void initDatabase(Context context, String sqldatabasename, String pulgPropertyName, String pulgPropertyId, String pulgPropertyGuid) {
        LitePal.initialize(context.getApplicationContext());
        AppContextProvider.getInstance(context.getApplicationContext())
                .setPropertyName(pulgPropertyName)
                .setPropertyId(pulgPropertyId)
                .setPropertyGuid(pulgPropertyGuid)
                .setDatabaseName(sqldatabasename)
                .init();
    }
}
