/*
 * Runs the intercom flows end to end over MQTT. The test starts MainActivity, then builds Paho's
 * MqttService and the app's MyMqttService itself, registering the former as the binder for the
 * bind. connect subscribes a Paho client, acting as the door station, to the app's post topic, and
 * send publishes {"data":...} to the app's get topic. Messages the app publishes collect in posts,
 * where awaitPost takes them out by operate code. Started activities are not run on their own, so
 * awaitScreen picks the matching Intent and builds that activity, and tearDown stops what the
 * fields hold.
 */
package com.seltanex.SmartPark.mqtt

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nortaza.webrtclib.ui.ChatSingleActivity
import com.nortaza.webrtclib.ui.ChatSingleMonitorActivity
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.home.HomeFragment
import com.seltanex.SmartPark.standin.StandInServer
import org.eclipse.paho.android.service.MqttService
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The video intercom on a real mosquitto broker: a Paho client plays the door station (it listens
 * on the app's post topic and publishes to the app's get topic); the app's MyMqttService is the one
 * MainActivity starts on resume when logged in.
 */
@RunWith(RobolectricTestRunner::class)
class IntercomTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every service built here; tearDown destroys them newest first.
     */
    private val services = ArrayList<ServiceController<*>>()
    private var station: MqttClient? = null
    /**
     * Filled on the MQTT client's callback thread and read on the test thread, hence a
     * copy-on-write list.
     */
    private val posts = CopyOnWriteArrayList<JsonObject>()
    /**
     * Set by connect; send builds the get topic from it, so send only works after connect.
     */
    private var topicOwner = ""

    @Before
    fun setUp() {
        TestHost.backend()
        TestHost.broker()
    }

    @After
    fun tearDown() {
        // Destroys MyMqttService before the MqttService it binds, then disconnects and closes the
        // station client if one was made.
        services.reversed().forEach { it.destroy() }
        station?.run { disconnect(); close() }
    }

    @Test
    fun doorStationCallIsAnsweredOpenedHungUpAndCancelled() {
        // A known user is added and signed in, so the owner id in the call payload matches the
        // app's topic.
        StandInServer.addUser("13650000001", "123456")
        TestHost.signIn("13650000001", "123456")
        val owner = App.getPreferenceManager().ownerId
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Drains every pending started activity, so the later awaitScreen only sees intents that
        // come from the call.
        while (shadowOf(app).nextStartedActivity != null) Unit   // the overlay-permission screen
        connect(owner)

        // The payload names the signed-in owner as userId. This first send wraps it as a JSON
        // string with escaped quotes, while call2 below is sent as a plain object, and the test
        // expects both forms to open a screen.
        val call = """{"operate":"1","callLogId":"call-1","msg":"1栋2单元来电","callNo":"8001","code":"A1","doorPhoneMac":"A1:B2:C3:00:00:61",""" +
            """"userType":"1","userId":"$owner","doorId":"61","picturePath":"","roomId":"61001"}"""
        send("\"" + call.replace("\"", "\\\"") + "\"") // data as a JSON string
        val screen = awaitScreen(ChatSingleActivity::class.java)

        // answer: the station hears operate 6 for this call, the screen shows the call
        screen.findViewById<View>(R.id.btnChatAnswer).performClick()
        val answer = awaitPost("6")
        // The answer, operate 6, echoes the call's id, door and MAC, and names the owner as both
        // user and receiver. fromDevice sits on the outer message, not inside data.
        assertEquals(listOf("call-1", "61", owner, owner, "A1:B2:C3:00:00:61"),
            listOf("callId", "doorId", "userId", "reciveUser", "doorPhoneMac").map { answer[it].asString })
        assertEquals(owner, answer.parent["fromDevice"].asString)
        assertEquals("通话中", screen.findViewById<TextView>(R.id.tvChatStatus).text.toString())

        // open lock: the backend opens door 61 for this user
        screen.findViewById<View>(R.id.btnChatOpenLock).performClick()
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "开门成功!" })
        // doorLogs counts the backend's door-open records for this owner and door, so exactly one
        // open is expected at this point.
        assertEquals(1, doorLogs(owner, "61"))

        // hang up: the station hears 2002 and the screen closes
        screen.findViewById<View>(R.id.btnChatHungUp).performClick()
        assertEquals("call-1", awaitPost("2002")["callId"].asString)
        assertTrue(screen.isFinishing)

        // a new call that the caller cancels (2003) closes its screen; the same callLogId again is ignored
        val call2 = call.replace("call-1", "call-2")
        send(call2)
        val second = awaitScreen(ChatSingleActivity::class.java)
        send("""{"operate":2003}""")
        assertTrue(TestHost.idleUntil { second.isFinishing })
        send(call2)
        // The repeated call2 must not open a screen. The toast from the following operate 9 shows
        // that the repeat was already handled, so the null check below is not just a message still
        // in flight.
        val toasts = ShadowToast.shownToastCount()
        send("""{"operate":9}""")
        assertTrue(TestHost.idleUntil { ShadowToast.shownToastCount() > toasts })
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun buildingIntercomWatchesTheDoorStationOpensAndHangsUp() {
        TestHost.signIn()
        val owner = App.getPreferenceManager().ownerId
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        connect(owner)
        val tile = main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
            .findViewById<View>(R.id.ivTvBuildingTalkBack)

        // without the overlay permission the tile asks for it
        tile.performClick()
        assertEquals("请授予设备权限", ShadowToast.getTextOfLatestToast())
        // With overlays allowed, the tile shows a dialog of door stations, and row 0 is picked.
        ShadowSettings.setCanDrawOverlays(true)
        tile.performClick()
        clickDoor(0)

        // the screen asks the door station to join (2060); it connects when the station has joined (2061)
        val screen = awaitScreen(ChatSingleMonitorActivity::class.java)
        val request = awaitPost("2060")
        // The monitor request carries door 61 and userType 0, where the call flow used userType 1.
        assertEquals(listOf("61", "0", owner, owner), listOf("doorId", "userType", "userId", "reciveUser").map { request[it].asString })
        val status = screen.findViewById<TextView>(R.id.tvMonitorStatus)
        assertEquals("正在请求监视...", status.text.toString())
        send("""{"operate":2061}""")
        assertTrue(TestHost.idleUntil { status.text.toString() == "监视中" })

        // Counted before the click, so the assertion expects exactly one more open, whatever
        // records already exist for this door.
        val opened = doorLogs(owner, "61")
        screen.findViewById<View>(R.id.btnMonitorOpenLock).performClick()
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "开门成功!" })
        assertEquals(opened + 1, doorLogs(owner, "61"))

        screen.findViewById<View>(R.id.btnMonitorHungUp).performClick()
        // Hanging up finishes the monitor screen at once, without waiting for the station.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun offlineDoorStationIsNotWatched() {
        TestHost.signIn("13800000004", "123456") // a room in 翠湖苑, whose door station is offline
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowSettings.setCanDrawOverlays(true)
        main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
            .findViewById<View>(R.id.ivTvBuildingTalkBack).performClick()
        // Clears anything already started, so the final null check only concerns what the door
        // click starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        clickDoor(0)
        assertEquals("门禁机不在线", ShadowToast.getTextOfLatestToast())
        // settle gives a late start time to appear before the test asserts that nothing was
        // started.
        TestHost.settle(500)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aFirstConnectionThatFailsIsMadeAgainOnTheNextResume() {
        TestHost.signIn()
        val owner = App.getPreferenceManager().ownerId
        // The broker is stopped before MainActivity starts, so the service's first connection
        // fails. The next assertion waits up to 20 s for the service to stop itself.
        TestHost.stopBroker()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val service = startService()
        assertTrue(TestHost.idleUntil(20_000) { shadowOf(service.get()).isStoppedBySelf })
        // With the broker back, pausing and resuming MainActivity has to ask for the service
        // again; connect then asserts that the app reaches the station.
        TestHost.broker()
        main.pause().resume()
        connect(owner)
    }

    /** Starts the MQTT service MainActivity asked for (Android binds Paho's MqttService for it). */
    private fun startService(): ServiceController<MyMqttService> {
        // Walks every queued service start and keeps the last request for MyMqttService, skipping
        // the others.
        var start: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedService ?: break
            if (next.component?.className == MyMqttService::class.java.name) start = next
        }
        assertTrue("MainActivity did not start MyMqttService", start != null)
        // Paho's MqttService is created by hand and its binder is registered for that component,
        // so the bind MyMqttService makes receives this binder.
        val paho = Robolectric.buildService(MqttService::class.java).create().also { services.add(it) }
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), paho.get().onBind(Intent()))
        // MyMqttService is built from the captured Intent and gets one onStartCommand with flags 0
        // and start id 1.
        return Robolectric.buildService(MyMqttService::class.java, start).create().startCommand(0, 1).also { services.add(it) }
    }

    /** Starts the MQTT service and connects the door station; returns once the app hears the station (operate 9 toasts). */
    private fun connect(owner: String) {
        startService()
        // The station's client id includes the owner, and the client keeps its state in memory
        // only. It subscribes before any call is sent, so no message the app publishes is missed.
        station = MqttClient(TestHost.broker(), "station-$owner", MemoryPersistence()).apply {
            connect()
            subscribe("smartdoor_publish/shengcAdmin/$owner/post", 0) { _, m ->
                posts.add(JsonParser.parseString(String(m.payload)).asJsonObject)
            }
        }
        topicOwner = owner
        // Publishes operate 9 again and again, each time waiting 200 ms for the app's toast, until
        // the app answers or 20 s pass, since the first probes can arrive before the app is
        // subscribed.
        assertTrue("the app never heard the door station", TestHost.idleUntil(20_000) {
            send("""{"operate":9}""")
            TestHost.idleUntil(200) { ShadowToast.getTextOfLatestToast() == "一键开门成功!" }
        })
        TestHost.settle(300) // a probe still on its way
    }

    private fun send(data: String) {
        // Wraps data under the key data. data is raw JSON text, so callers can pass either an
        // object or a quoted string.
        station!!.publish("smtAdmin/$topicOwner/get", MqttMessage("""{"data":$data}""".toByteArray()))
    }

    /** The data of the first message with [operate] the app published; its parent holds fromDevice. */
    private fun awaitPost(operate: String): Post {
        var found: JsonObject? = null
        assertTrue("no operate $operate", TestHost.idleUntil {
            // operate is compared as a string, so a numeric operate such as 2002 matches its text
            // form.
            found = posts.firstOrNull { it["data"].asJsonObject["operate"].asString == operate }
            found != null
        })
        // Removing the match lets a later wait for the same operate find a newer message instead.
        posts.remove(found)
        return Post(found!!)
    }

    class Post(val parent: JsonObject) {
        /**
         * Reads fields from the data object; parent still gives access to fields outside it.
         */
        operator fun get(key: String) = parent["data"].asJsonObject[key]
    }

    private fun <T : Activity> awaitScreen(cls: Class<T>): T {
        var intent: Intent? = null
        assertTrue("${cls.simpleName} not opened", TestHost.idleUntil {
            // Keeps the first matching Intent; other started activities seen while waiting are
            // dropped.
            intent = intent ?: shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name }
            intent != null
        })
        // The activity is built from the app's own Intent, so it receives the extras the app put
        // in.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Clicks row [i] of the door station list that the intercom tile shows. */
    private fun clickDoor(i: Int) {
        var list: RecyclerView? = null
        assertTrue(TestHost.idleUntil {
            list = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(R.id.rvDialogUsual)
            list != null
        })
        // The dialog's list is not laid out here, so it is measured and laid out at 720 by 2000 to
        // create view holders before the click.
        list!!.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list!!.layout(0, 0, 720, 2000)
        list!!.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        // The condition never holds, so this only idles for 300 ms to let the work from the click
        // run.
        TestHost.idleUntil(300) { false }
    }

    /**
     * Parses the backend's doorLogs records and counts those whose owner and doorPhoneId match.
     */
    private fun doorLogs(owner: String, door: String) =
        JsonParser.parseString(StandInServer.records("doorLogs")).asJsonArray.count {
            it.asJsonObject["owner"].asString == owner && it.asJsonObject["doorPhoneId"].asString == door
        }
}
