package com.pelrolor.reader;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.pelrolor.reader.ui.activity.WealActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScratchRewardsTest {
    @Rule public TestBackend backend = new TestBackend();
    @Test public void t() {
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        backend.signIn("u1");
        WealActivity activity = Robolectric.buildActivity(WealActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WealActivity.class)).setup().get();
        RecyclerView days = activity.findViewById(R.id.rv_check_in_days);
        TestBackend.waitFor(() -> days.getChildCount() == 7);
        TextView checkIn = activity.findViewById(R.id.tv_check_in);
        checkIn.performClick();
        TestBackend.waitFor(() -> !checkIn.isEnabled());
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) if (l.tag.contains("Facebook") || l.msg.contains("CheckIn")) System.out.println("LOG " + l.tag + " " + l.msg);
    }
}
