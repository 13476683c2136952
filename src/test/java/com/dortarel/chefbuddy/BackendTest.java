package com.dortarel.chefbuddy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dortarel.chefbuddy.freetools.activities.EditMenuItemActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsAddNewBuyerActivity;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsBuyerListActivity;
import com.dortarel.chefbuddy.freetools.activities.MenuItemListParentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** The app's own data calls through the backend stand-in, driven through its screens (sign-in: SignInTest). */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackendTest {

    @Test
    public void whatIsAddedShowsInItsList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.signIn("9876500011");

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
