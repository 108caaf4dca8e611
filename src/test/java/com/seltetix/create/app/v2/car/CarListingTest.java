package com.seltetix.create.app.v2.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.car.adapter.CarListAdapter;
import com.seltetix.create.app.v2.car.fragment.CarImageFragment;
import com.seltetix.create.app.v2.car.model.CarCompleteDetail;
import com.seltetix.create.app.v2.car.model.CarDetailModel;
import com.seltetix.create.app.v2.car.model.CarListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CarListingTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The two cars differ in category_id (1 and 2) and agent_name, so a category listing or a
        // detail lookup shows which car was picked.
        server = StandIn.start("{'listing_cars': ["
                + "{'app_id': '1', 'relation_id': '84', 'category_id': '1', 'car_id': '1', 'car_brand': 'Toyota', 'model': 'Corolla',"
                + " 'asking_price': 'S$ 86,800', 'transfer_fee': 'S$ 1,200', 'other_fee': 'S$ 500', 'agent_name': 'Daniel', 'car_images': []},"
                + "{'app_id': '1', 'relation_id': '84', 'category_id': '2', 'car_id': '2', 'car_brand': 'Mazda', 'model': 'CX-5',"
                + " 'asking_price': 'S$ 138,500', 'agent_name': 'Priya', 'car_images': []}]}");
        // Matches the relation_id of both cars in the content.
        GlobalSingleton.currentlyRelationId = "84";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aCategoryListsItsCarsAndACarItsDetail() {
        // Category "2": only the Mazda is in it, so the adapter ends up with one row.
        HashMap<String, String> params = ApiParameters.getCarListingMap(RuntimeEnvironment.getApplication(), "2");
        params.put(ApiParameters.APP_ID, "1");
        CarListModel cars = (CarListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getCarListing(
                RuntimeEnvironment.getApplication(), null, params, cb));
        CarListAdapter adapter = new CarListAdapter(RuntimeEnvironment.getApplication());
        adapter.addObject(cars.getInfo());
        TextView name = (TextView) adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.car_name_text_view);

        assertEquals(1, adapter.getCount());
        // The row label joins brand and model with " - ".
        assertEquals("Mazda - CX-5", name.getText().toString());

        CarDetailModel detail = (CarDetailModel) StandIn.await(cb -> ApiClient.ModuleManagement.getCarDetail(
                RuntimeEnvironment.getApplication(), null, cars.getInfo().get(0).getCarId(), cb));
        // The detail is looked up by the listed car's own id ("2"), so its agent is Priya rather
        // than Daniel.
        assertEquals("Priya", detail.getInfo().get(0).getAgentName());
    }

    @Test
    public void anUnknownCarHasNoDetail() {
        CarDetailModel detail = (CarDetailModel) StandIn.await(cb -> ApiClient.ModuleManagement.getCarDetail(
                RuntimeEnvironment.getApplication(), null, "77", cb));

        // Car id 77 is not in the content. The call still succeeds, and the status is "0".
        assertEquals("0", detail.getStatus());
    }

    @Test
    public void theTotalIsThePriceWithTheFees() {
        CarCompleteDetail car = new CarCompleteDetail();
        car.setAskingPrice("S$ 86,800.00");
        car.setTransferFee("S$ 1,200");
        car.setOtherFee("S$ 500.50");
        // Worked sum: 86,800.00 + 1,200 + 500.50 = 88,500.50. The result keeps the "S$ " prefix,
        // the thousands separator and two decimals.
        assertEquals("S$ 88,500.50", car.getTotal());

        car.setTransferFee("");
        car.setOtherFee(null);
        // An empty transfer fee and a null other fee add nothing, so the total is the asking price
        // exactly as written, "86,800.00".
        assertEquals("S$ 86,800.00", car.getTotal());
    }

    /**
     * The list loads asynchronously, so this waits for at least one row, clicks row 0, and returns
     * the intent that the click started. Both the category screen and the listing screen use the
     * car_category_list id.
     */
    private static Intent tapFirst(Activity screen) {
        ListView list = screen.findViewById(R.id.car_category_list);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    @Config(shadows = HostActivityShadow.class)
    public void aCarsDetailOpensAgainWithItsPicturesWhenTheSystemRecreatesIt() throws Exception {
        // openModule needs a module list from the launch configuration, and the test's own two-car
        // content does not provide one, so the server restarts with the sample.
        server.stop();
        server = StandIn.start(StandIn.sample().toString());
        Activity cars = Robolectric.buildActivity(CarListingActivity.class, tapFirst(StandIn.openModule("cars", CarCategoryListActivity.class)))
                .setup().get();
        Intent detailIntent = tapFirst(cars);
        // the app's process ended while the detail was in the background
        CarDetailActivity.setCarDetailModel(null);
        // The detail screen is built from the intent alone, now that its static model has been
        // cleared.
        ActivityController<CarDetailActivity> detail = Robolectric.buildActivity(CarDetailActivity.class, detailIntent).setup();
        // Holds once the first fragment exists and has at least one child fragment of its own,
        // which is where the pictures are shown.
        StandIn.Condition pictures = () -> detail.get().getSupportFragmentManager().getFragments().size() > 0
                && detail.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().size() > 0;
        StandIn.idleUntil(pictures);

        // Recreation goes through saved state. The check after it requires that the first child is
        // again a CarImageFragment.
        detail.recreate();
        StandIn.idleUntil(pictures);
        assertEquals(CarImageFragment.class, detail.get().getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0).getClass());
    }
}
