// Stand-in for androidx AppCompat, which the registries reached here do not serve: a plain
// Activity, since the app calls nothing that Activity lacks.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
