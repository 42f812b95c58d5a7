/*
 * Declares no members, so it behaves exactly as AccountActivity.
 */
package com.zallazo.writer.modules.others;

import app.account.AccountActivity;

public final class MainActivity extends AccountActivity {
    
}
