package com.seltanex.SmartPark

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.seltanex.SmartPark.mine.login.PwdLoginActivity
import org.robolectric.Robolectric
import com.seltanex.SmartPark.standin.StandInServer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * The host's part for the tests and the start runner: the stand-in backend and a mosquitto broker on
 * 127.0.0.1, the settings that point the app at them, and a main looper that is run while requests
 * come back.
 */
object TestHost {

    /** Starts the stand-in backend (once per JVM) and points Api.BaseUrl at it. */
    fun backend(): String {
        val url = StandInServer.start()
        System.setProperty("smartpark.baseUrl", url)
        return url
    }

    /**
     * Starts mosquitto on a free port of 127.0.0.1 (once per JVM, or again on the same port after
     * stopBroker) and points MqttConstant at it.
     */
    fun broker(): String {
        val given = System.getProperty("smartpark.mqtt.host")
        if (given != null && System.clearProperty("smartpark.mqtt.stopped") == null) return given
        val port = given?.substringAfterLast(':')?.toInt() ?: ServerSocket(0).use { it.localPort }
        val exe = listOf("/usr/sbin/mosquitto", "/usr/bin/mosquitto").firstOrNull { File(it).canExecute() } ?: "mosquitto"
        val process = ProcessBuilder(exe, "-p", port.toString()).redirectErrorStream(true)
            .redirectOutput(File(System.getProperty("java.io.tmpdir"), "smartpark-mosquitto.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            try {
                Socket("127.0.0.1", port).close()
                break
            } catch (e: Exception) {
                check(System.currentTimeMillis() < deadline) { "mosquitto did not start on port $port" }
                Thread.sleep(50)
            }
        }
        val host = "tcp://127.0.0.1:$port"
        System.setProperty("smartpark.mqtt.host", host)
        return host
    }

    /** Stops the mosquitto that broker() started, as a network that is down at the start would be. */
    fun stopBroker() {
        val port = broker().substringAfterLast(':')
        ProcessHandle.current().children().filter { it.info().commandLine().orElse("").endsWith("mosquitto -p $port") }
            .forEach { it.destroy(); it.onExit().join() }
        System.setProperty("smartpark.mqtt.stopped", "true")
    }

    /**
     * Logs out, then logs in through the app's own PwdLoginActivity (the stand-in's seed user by
     * default) and waits until the login and the community list are saved.
     */
    fun signIn(phone: String = "13800000001", password: String = "123456") {
        backend()
        App.getPreferenceManager().clear()   // logged out first, so that the wait below sees this login
        val activity = Robolectric.buildActivity(PwdLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.editLoginUser).setText(phone)
        activity.findViewById<EditText>(R.id.editLoginPassWord).setText(password)
        activity.findViewById<View>(R.id.btnLogin).performClick()
        val sp = App.getPreferenceManager()
        check(idleUntil { sp.isLogin && sp.quartersId.isNotEmpty() }) { "login as $phone did not finish" }
    }

    /** Runs the main looper until [done] holds (requests answer on background threads), at most [ms]. */
    fun idleUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > deadline) return false
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for [ms] so that requests in flight come back. */
    fun settle(ms: Long = 1500) {
        idleUntil(ms) { false }
    }
}
