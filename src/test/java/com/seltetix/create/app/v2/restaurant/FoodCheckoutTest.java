package com.seltetix.create.app.v2.restaurant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gc.materialdesign.views.MaterialSpinner;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.fragment.MyOrderFragment;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

/**
 * The food module's checkout, opened from the cart as the module opens it: the city and location pickers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostActivityShadow.class)
public class FoodCheckoutTest {

    /**
     * Started inside the test, because the content is edited first, and stopped after each test.
     */
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads every spinner item except the last one. A count of 4 gives three names.
     */
    private static List<String> locations(MaterialSpinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount() - 1; i++) {
            names.add(((LocationModel.Location) spinner.getItemAtPosition(i)).getLocation());
        }
        return names;
    }

    @Test
    public void eachCityPickedShowsItsLocationsAndTheOrderCarriesThePick() throws Exception {
        JsonObject content = StandIn.sample();
        // Opening from 00:00 to 23:59 on every day makes the store count as open whenever the test
        // runs, which the wait on the delivery_time text relies on.
        for (JsonElement day : content.getAsJsonArray("restaurant_schedules")) {
            day.getAsJsonObject().addProperty("open_time", "00:00");
            day.getAsJsonObject().addProperty("close_time", "23:59");
        }
        server = StandIn.start(content.toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent start = StandIn.launch();
        // The home screen class comes from the launch intent, so the test follows whichever home
        // the configuration picks. The cast gives access to myListener.
        BaseActivity home = (BaseActivity) Robolectric.buildActivity(Class.forName(start.getComponent().getClassName())
                .asSubclass(Activity.class), start).setup().get();
        for (AppModuleModel module : GlobalSingleton.getInstance().getAppModuleList()) {
            if ("foodOrder".equals(module.getIdentifier())) {
                home.myListener(module);
            }
        }
        FoodCategoryActivity food = Robolectric.buildActivity(FoodCategoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The cart is held by the FoodOrderUtil singleton, so it is cleared before the two
        // additions.
        FoodOrderUtil.getInstance().resetData();
        ProductListInfo.Attribute regular = new Gson().fromJson("{size_id: '1011', size_name: 'Regular', size_price: '8.00'}",
                ProductListInfo.Attribute.class);
        // The same product and size is added twice, with quantity 1 each time.
        FoodOrderUtil.getInstance().setRestaurantCart(food, "101", "1", "Margherita", "veg", "0", regular, 1);
        FoodOrderUtil.getInstance().setRestaurantCart(food, "101", "1", "Margherita", "veg", "0", regular, 1);
        MyOrderFragment order = (MyOrderFragment) MyOrderFragment.newInstance();
        food.addFragment(R.id.fragment_container, order);
        // Lets the fragment transaction commit before the wait below looks up the fragment's
        // views.
        shadowOf(food.getMainLooper()).idle();
        // the store's hours and the order settings arrive in either order
        StandIn.idleUntil(() -> food.getString(R.string.store_open).equals(((TextView) food.findViewById(R.id.delivery_time)).getText().toString())
                && order.getSettingModel() != null);
        // The checkout button is pressed only after both the hours and the settings have loaded.
        food.findViewById(R.id.proceed_checkout).performClick();
        StandIn.idleUntil(() -> food.findViewById(R.id.city_spinner) != null
                && ((MaterialSpinner) food.findViewById(R.id.city_spinner)).getAdapter() != null);
        MaterialSpinner city = food.findViewById(R.id.city_spinner);
        MaterialSpinner location = food.findViewById(R.id.location_spinner);

        // City 1 lists three locations, which makes a spinner count of 4.
        city.setSelection(1);
        StandIn.idleUntil(() -> location.getCount() == 4);
        assertEquals(List.of("Old Town", "Riverside", "North Hill"), locations(location));
        // City 2 lists two locations, so the count drops to 3, and the earlier list is replaced
        // rather than extended.
        city.setSelection(2);
        StandIn.idleUntil(() -> location.getCount() == 3);
        assertEquals(List.of("Centre", "Lakeside"), locations(location));
        // Selection 2 ends up as "Lakeside" in the stored order.
        location.setSelection(2);

        ((EditText) food.findViewById(R.id.name)).setText("Ann");
        ((EditText) food.findViewById(R.id.mobile_no)).setText("5550101");
        ((EditText) food.findViewById(com.google.android.gms.R.id.email)).setText("ann@example.com");
        ((EditText) food.findViewById(R.id.address)).setText("1 Elm Street");
        ((EditText) food.findViewById(R.id.pincode)).setText("4000");
        food.findViewById(R.id.cod).performClick();
        StandIn.idleUntil(() -> server.items("restaurant_orders").size() > 0);
        // The user block of the first stored order carries the picked city and location names.
        JsonObject user = server.items("restaurant_orders").get(0).getAsJsonObject().getAsJsonObject("user");
        assertEquals("Shelbyville", user.get("city_name").getAsString());
        assertEquals("Lakeside", user.get("location_name").getAsString());
    }
}
