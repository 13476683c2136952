package com.dortarel.chefbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.EditMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddNewBuyerActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerListActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentActivity;
import com.dortarel.chefbuddy.ui.activities.EnterMobileNumberActivity;
import com.dortarel.chefbuddy.ui.activities.EnterPersonalDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app's own sign-in and data calls through the backend stand-in, driven through its screens. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackendTest {

    @Test
    public void signInWithTheLoggedCodeThenWhatIsAddedShowsInItsList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity enter = App.start(new Intent(app, EnterMobileNumberActivity.class));
        ((EditText) enter.findViewById(R.id.edit_text)).setText("9876500001");
        String log = App.output(() -> App.click(enter, R.id.proceed_button));
        Matcher code = Pattern.compile("one-time code for 9876500001: (\\d{4})").matcher(log);
        assertTrue(log, code.find());

        Activity otp = App.start(shadowOf(app).getNextStartedActivity());
        String wrong = String.format("%04d", (Integer.parseInt(code.group(1)) + 1) % 10000);
        ((EditText) otp.findViewById(R.id.otpEditText)).setText(wrong);
        App.click(otp, R.id.proceed_button);
        assertEquals(View.VISIBLE, otp.findViewById(R.id.error_otp).getVisibility());
        assertTrue(TextUtils.isEmpty(new Preferences(app).getAccessToken()));

        ((EditText) otp.findViewById(R.id.otpEditText)).setText(code.group(1));
        App.click(otp, R.id.proceed_button);
        assertTrue(!TextUtils.isEmpty(new Preferences(app).getAccessToken()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EnterPersonalDetailsActivity.class.getName(), next.getComponent().getClassName());

        Activity add = App.start(new Intent(app, FreeToolsAddNewBuyerActivity.class));
        ((EditText) add.findViewById(R.id.fullNameText)).setText("Asha Rao");
        ((EditText) add.findViewById(R.id.phoneNumberText)).setText("9876500002");
        App.click(add, R.id.save);
        assertTrue(add.isFinishing());

        Activity buyers = App.start(new Intent(app, FreeToolsBuyerListActivity.class));
        App.run(3000);
        assertTrue(App.texts(buyers).toString(), App.texts(buyers).contains("Asha Rao"));

        Activity item = App.start(new Intent(app, EditMenuItemActivity.class));
        ((EditText) item.findViewById(R.id.menuItemName)).setText("Paneer Roll");
        ((EditText) item.findViewById(R.id.menuItemPrice)).setText("120");
        App.click(item, R.id.veg_layout);
        App.click(item, R.id.save_text);
        Activity items = App.start(new Intent(app, MenuItemListParentActivity.class));
        App.run(3000);
        assertTrue(App.texts(items).toString(), App.texts(items).contains("Paneer Roll"));
    }
}
