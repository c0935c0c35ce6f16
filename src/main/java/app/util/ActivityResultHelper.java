package app.util;

import android.accounts.AccountManager;
import android.content.Intent;

public class ActivityResultHelper {

    /**
     * The account name the account chooser returned, which is the account's email.
     */
    public static String getEmail(Intent data) {
        // Returns null when the extra is absent; a null data intent throws NullPointerException.
        return data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
    }

}
