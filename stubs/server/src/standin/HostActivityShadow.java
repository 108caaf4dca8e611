package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part (Robolectric): startActivityIfNeeded, which BaseActivity.navigateToHome uses, starts the
 * activity the way startActivity does, so that the host records it (Robolectric's own shadow drops it).
 */
@Implements(Activity.class)
public class HostActivityShadow extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    protected boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
        return true;
    }
}
