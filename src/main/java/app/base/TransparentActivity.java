/*
 * Activity that runs BaseActivity's theme setup and then makes both system bars transparent.
 */
package app.base;

import android.os.Bundle;

public class TransparentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTransparentBars();
    }
}
