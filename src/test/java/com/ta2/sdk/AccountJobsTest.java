/*
 * Exercises the bridge's account, role, payment, exit and logging flows under Robolectric. Each
 * test starts from a fresh signed process with the gateway running and the channel already
 * initialized. It then drives the bridge and checks two things: the ordered events the recording
 * listener hears, and the lines logged under the channel SDK's tag. Steps that reach the gateway
 * answer later, so the tests pump the main looper with Host.await before asserting.
 */
package com.ta2.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.Payment;

import gateway.Gateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final Host.Listener listener = new Host.Listener();
    private final TBridge bridge = TBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        // The channel singleton outlives a test under Robolectric, so its flags and listeners are
        // reset before the activity is built.
        Host.freshSignedProcessWithGateway();
        Robolectric.buildActivity(Host.GameActivity.class).create();
        bridge.initPluginChannel(listener);
        bridge.setAccountListener(listener);
        // Permissions are granted, so init answers with no waiting; the event is cleared so each
        // test counts only its own events.
        assertEquals(Arrays.asList("initSuccess"), listener.events);
        listener.events.clear();
    }

    @After
    public void tearDown() {
        Payment.getInstance().setPaid(false);
    }

    /**
     * Waits for any new event, not a particular one, so callers can check whether login succeeded
     * or failed.
     */
    private void loginAndWait() throws InterruptedException {
        int before = listener.events.size();
        bridge.login();
        Host.await(() -> listener.events.size() > before);
    }

    @Test
    public void loginKeepsTheGatewaysIdsAndShowsTheToolbar() throws Exception {
        loginAndWait();
        assertEquals(Arrays.asList("loginSuccess"), listener.events);
        String userId = bridge.getUserId();
        String token = bridge.getAccessToken();
        // The gateway issues an all-digit user id and a 36-character access token; the channel
        // token has the same length.
        assertTrue(userId.matches("\\d+"));
        assertEquals(36, token.length());
        List<String> quick = Host.logs("QuickSDK");
        assertTrue(quick.contains("login " + bridge.getChannelUserId()));
        assertEquals(36, bridge.getChannelToken().length());
        // A successful login logs function call 103 to the channel SDK; the unreachable-gateway
        // test expects 104 instead.
        assertTrue(quick.contains("callFunction 103"));

        // A second login keeps the same user id but must issue a new access token.
        loginAndWait();
        assertEquals(userId, bridge.getUserId());
        assertNotEquals(token, bridge.getAccessToken());
    }

    @Test
    public void aRegionalLocaleBuiltByTheGameSendsLoginToItsServer() {
        // The locale is static state, so finally puts Locale.CHINA back for the tests that follow.
        TUrl.setLocale(new Locale("ko", "KR"));
        try {
            assertEquals("https://203.0.113.10:9601/login", TUrl.checkLoginUrl());
        } finally {
            TUrl.setLocale(Locale.CHINA);
        }
    }

    @Test
    public void loginFailsAndHidesTheToolbarWhenTheGatewayIsUnreachable() throws Exception {
        // With the gateway down, login fails with code -1; restarting it in finally keeps it up
        // for later tests even if the wait times out.
        Gateway.stop();
        try {
            loginAndWait();
        } finally {
            Gateway.start();
        }
        assertTrue(listener.events.get(0).startsWith("loginFailed -1 "));
        assertTrue(Host.logs("QuickSDK").contains("callFunction 104"));
    }

    @Test
    public void logoutThenSwitchAccountLogsOutAndInAgain() throws Exception {
        loginAndWait();
        // Logout is answered with no waiting, so no await is needed before the check.
        bridge.logout();
        assertEquals(Arrays.asList("loginSuccess", "logout"), listener.events);

        // Switching account reports a second logout and then a new login, four events in all.
        bridge.switchAccount();
        Host.await(() -> listener.events.size() == 4);
        assertEquals(Arrays.asList("loginSuccess", "logout", "logout", "loginSuccess"), listener.events);
    }

    @Test
    public void payCreatesTheGatewayOrderAndChannelPaymentAnswers() throws Exception {
        loginAndWait();
        bridge.submitData(TSubmitDataType.EnterServer, new TGameRole(7, 12, 30, 1, "Leonidas"), "3", "Sparta");
        // Clearing the log makes the pay call the first channel SDK line read below.
        ShadowLog.clear();

        bridge.pay("gem_60", 1, "cp-1", "ext", listener);
        Host.await(() -> listener.events.size() == 2);
        // Index 1, because index 0 is the login success; while the payment is not marked paid the
        // channel answers code 1, "unpaid".
        assertEquals("payFailed 1 unpaid", listener.events.get(1));
        String pay = Host.logs("QuickSDK").get(0);
        // The backreference \1 requires the extras to equal the gateway order id, "GW" plus eight
        // digits; the role fields come from the EnterServer submission.
        assertTrue(pay, pay.matches("pay goods=gem_60 name=60 Gems desc=A pouch of 60 gems count=1 amount=6.00 "
                + "cpOrder=(GW\\d{8}) extras=\\1 role=server=3/Sparta role=7/Leonidas level=12 vip=1 .*"));

        // Marks the payment paid so the next pay ends in payFinish; tearDown resets the flag,
        // since the singleton outlives the test.
        Payment.getInstance().setPaid(true);
        bridge.pay("month_card", 1, "cp-2", "ext", listener);
        Host.await(() -> listener.events.size() == 3);
        assertEquals("payFinish", listener.events.get(2));
    }

    @Test
    public void payFailsWithTheGatewaysCodeAndMessage() throws Exception {
        // No login has happened yet, so the gateway refuses the order with 2001, "unknown user".
        bridge.submitData(TSubmitDataType.EnterServer, new TGameRole(7, 12, 30, 1, "Leonidas"), "3", "Sparta");
        bridge.pay("gem_60", 1, "cp-1", "ext", listener);
        Host.await(() -> listener.events.size() == 1);
        assertEquals("payFailed 2001 unknown user", listener.events.get(0));

        loginAndWait();
        bridge.pay("no_such_item", 1, "cp-2", "ext", listener);
        // The events are now payFailed, loginSuccess and payFailed, so the product error is at
        // index 2.
        Host.await(() -> listener.events.size() == 3);
        assertEquals("payFailed 2002 unknown product no_such_item", listener.events.get(2));
    }

    @Test
    public void roleDataReachesTheChannelFlaggedAsNewForCreateRoleOnly() {
        // The eight-argument role adds party "Spartans", create time 1000 and level-up time 2000.
        TGameRole role = new TGameRole(7, 12, 30, 1, "Leonidas", "Spartans", 1000, 2000);
        bridge.submitData(TSubmitDataType.CreateRole, role, "3", "Sparta");
        bridge.submitData(TSubmitDataType.RoleLevelUp, role, "3", "Sparta");
        bridge.submitData(TSubmitDataType.RenameRole, role, "3", "Sparta");
        // submitData2 takes type 0 and a JSON role; free_token shows up as the balance and
        // role_create_time as the created time.
        bridge.submitData2(0, "{\"server_id\":4,\"server_name\":\"Athens\",\"role_id\":8,\"role_name\":\"Xerxes\","
                + "\"role_level\":2,\"vip_level\":0,\"free_token\":5,\"party_name\":\"\",\"role_create_time\":3,\"role_levelup_time\":4}");

        // The three-line tail shows that only three of the four submissions reached
        // setGameRoleInfo, and only CreateRole is flagged as new.
        assertEquals(Arrays.asList(
                "setGameRoleInfo server=3/Sparta role=7/Leonidas level=12 vip=1 balance=30 party=Spartans created=1000 createRole=true",
                "setGameRoleInfo server=3/Sparta role=7/Leonidas level=12 vip=1 balance=30 party=Spartans created=1000 createRole=false",
                "setGameRoleInfo server=4/Athens role=8/Xerxes level=2 vip=0 balance=5 party= created=3 createRole=false"),
                Host.logs("QuickSDK").subList(Host.logs("QuickSDK").size() - 3, Host.logs("QuickSDK").size()));
    }

    @Test
    public void exitIsLeftToTheGame() {
        // The exit listener hears gameExit at once, with no channel confirm or cancel step.
        bridge.exit(listener);
        assertEquals(Arrays.asList("gameExit"), listener.events);
    }

    @Test
    public void logsCanBeSwitchedOnAndOff() {
        bridge.openLog();
        TLog.d("TSdk", "while open");
        bridge.closeLog();
        TLog.d("TSdk", "while closed");
        // Only the message logged between openLog and closeLog is recorded under the tag.
        assertEquals(Arrays.asList("while open"), Host.logs("TSdk"));
    }
}
