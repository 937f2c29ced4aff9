/*
 * Drives the address screens end to end against the shop server that the base class starts, with a
 * user signed in by SMS before each test. Each test opens the address list, waits for its rows to
 * load, and fills in the add or edit form, passing through the region picker and saving. The
 * helpers use waitUntil to run the paused main looper while the app's requests complete, and
 * click's wait so that xUtils does not drop taps. The row count after each reload shows which
 * server change took effect, and the seed user starts with one address.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.choice.address.activity.ChoiceAddressActivity;
import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.UserCentreSupport;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.midevan.market.UserCentreSupport.click;
import static com.midevan.market.UserCentreSupport.text;
import static com.midevan.market.UserCentreSupport.toast;
import static com.midevan.market.UserCentreSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 34: the address list (default first), adding and editing through the region picker, swipe delete, checkout pick. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends ShopTestBase {

    @Before
    public void logIn() throws Throwable {
        // The site is fixed at 1 before login so each test starts from the same static site id,
        // whatever earlier tests left.
        BaseApplication.siteId = 1;
        // The returned user is not needed here; the saved user data and the session are what the
        // screens read.
        UserCentreSupport.loginBySms(server, "13800138000");
    }

    private static ActivityController<SelectAddActivity> openList(boolean checkout) throws Exception {
        // This extra switches the list between managing addresses (false) and picking one for
        // checkout (true), where a row tap returns a result instead of opening the form.
        Intent intent = new Intent().putExtra(AppConfig.isConfirmOrderKey, checkout);
        ActivityController<SelectAddActivity> controller = Robolectric.buildActivity(SelectAddActivity.class, intent).setup();
        // Waits for the seed user's single address so no test reads an empty adapter.
        waitForRows(controller.get(), 1);
        return controller;
    }

    private static void waitForRows(final SelectAddActivity list, final int rows) throws Exception {
        final ListView view = (ListView) list.findViewById(R.id.select_add_listview);
        // Requiring the loading dialog to be closed as well keeps the wait from ending while a
        // request the list started is still pending.
        waitUntil(() -> view.getAdapter().getCount() == rows && !list.loadingDialog.isShowing());
    }

    /** One row of the list as the adapter binds it. */
    private static View row(SelectAddActivity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.select_add_listview);
        // Binds a fresh row without a recycled view, so its texts follow the adapter's current
        // data even if the ListView has not laid that row out.
        return view.getAdapter().getView(position, null, view);
    }

    /** Picks 浙江省 / 杭州市 / 滨江区 in the region picker the form starts. */
    private static void pickRegion(AddressManageActivity form) throws Exception {
        click(form.findViewById(R.id.edit_rl_city));
        // Tapping the city row starts the picker for a result, and Robolectric does not launch it,
        // so it is built here from the captured intent.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        ChoiceAddressActivity picker = Robolectric.buildActivity(ChoiceAddressActivity.class, started.intent).setup().get();
        // The list is found by position, as the third child of the picker's content root, so a
        // change to that layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Each click moves the picker one level down, from province to city to district; positions
        // 3, 0 and 2 are checked only through the joined name asserted after the pick.
        for (int position : new int[]{3, 0, 2}) {
            ((ListView) root.getChildAt(2)).performItemClick(null, position, position);
        }
        // Hands the picker's result back to the form as if the picker had finished, which fills
        // the city field.
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Fills the form, saves it and answers the toast once the form has shown one. */
    private static String save(AddressManageActivity form, String name, String phone, String street) throws Exception {
        type(form, R.id.edit_et_name, name);
        type(form, R.id.edit_et_phone, phone);
        type(form, R.id.edit_et_address, street);
        // Cleared first so the wait below sees only the toast this save produces, not one left by
        // an earlier save.
        ShadowToast.reset();
        click(form.findViewById(R.id.address_submit_bt));
        // Validation toasts appear at once, but a successful save shows its toast only after the
        // server replies, so waiting covers both cases.
        waitUntil(() -> toast() != null);
        return toast();
    }

    @Test
    public void addEditAndDeleteAddresses() throws Exception {
        ActivityController<SelectAddActivity> controller = openList(false);
        SelectAddActivity list = controller.get();
        click(list.findViewById(R.id.address_add));
        AddressManageActivity add = next(list, AddressManageActivity.class);
        // A save before any region is picked is refused first, whatever the other fields hold.
        assertEquals("请选择城市", save(add, "陈先生", "13500135000", "江南大道100号"));
        pickRegion(add);
        assertEquals("浙江省杭州市滨江区", text(add, R.id.edit_tv_city));
        // Each of the next three saves breaks one field, with its own message: a ten-digit phone,
        // a street that is a single space, and an empty name.
        assertEquals("请输入正确的手机号", save(add, "陈先生", "1350013500", "江南大道100号"));
        assertEquals("请输入或选择地址", save(add, "陈先生", "13500135000", " "));
        assertEquals("请填写完整的收货信息", save(add, "", "13500135000", "江南大道100号"));
        assertEquals("添加成功", save(add, "陈先生", "13500135000", "江南大道100号"));
        // A successful add finishes the form, so the list has to be resumed before it reloads.
        assertTrue(add.isFinishing());

        // Pause then resume makes the list reload, as returning from the form would; it now holds
        // the seed address and the new one.
        controller.pause().resume();
        waitForRows(list, 2);
        // The seed default address stays in row 0 and the new one comes after it.
        assertEquals("陈静", text(row(list, 0), R.id.address_tv_name));
        assertEquals("浙江省杭州市滨江区江南大道100号", text(row(list, 1), R.id.adress_tv_add));

        click(row(list, 1).findViewById(R.id.address_view));
        AddressManageActivity edit = next(list, AddressManageActivity.class);
        assertEquals("陈先生", text(edit, R.id.edit_et_name));
        assertEquals("13500135000", text(edit, R.id.edit_et_phone));
        pickRegion(edit);
        // Toggles the default flag, so after the reload the edited address leads the list.
        click(edit.findViewById(R.id.address_set_deafult_rl));
        assertEquals("修改成功", save(edit, "陈先生", "13500135000", "江南大道200号"));
        assertTrue(edit.isFinishing());

        controller.pause().resume();
        waitForRows(list, 2);
        // Row 0 now holds the edited street, which shows that the default toggle moved it ahead of
        // the seed address.
        assertEquals("浙江省杭州市滨江区江南大道200号", text(row(list, 0), R.id.adress_tv_add));
        // Deleting row 1, now the seed address, leaves only the edited one, which is checked by
        // its name in row 0.
        click(row(list, 1).findViewById(R.id.item_adress_delete));
        waitForRows(list, 1);
        assertEquals("删除成功", toast());
        assertEquals("陈先生", text(row(list, 0), R.id.address_tv_name));
    }

    @Test
    public void checkoutPicksAnAddress() throws Exception {
        // In checkout mode a row tap finishes the list with the picked address instead of opening
        // the form.
        SelectAddActivity list = openList(true).get();
        click(row(list, 0).findViewById(R.id.address_add_container));
        assertTrue(list.isFinishing());
        // The list finishes with result code 10010 and extras that carry the seed address's id,
        // its full joined text and the phone as a long.
        assertEquals(10010, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals(2001, picked.getIntExtra(AppConfig.addressIdKey, 0));
        assertEquals("浙江省杭州市西湖区文三路90号3幢502室", picked.getStringExtra(AppConfig.addressKey));
        assertEquals(13800138000L, picked.getLongExtra(AppConfig.addressTelKey, 0));
    }
}
