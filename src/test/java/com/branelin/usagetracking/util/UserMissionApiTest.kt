package com.branelin.usagetracking.util

import app.account.UserAccountStorage
import app.net.NetRequest
import app.net.core.NetClient
import app.net.core.NetConnection
import android.content.Context
import android.net.ConnectivityManager
import com.branelin.usagetracking.AccountTestSupport
import com.branelin.usagetracking.app.i18n.AppLocale
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiCallback2
import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.JsonApiResponse
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.data.repo.LatestReadTimeQuery
import com.branelin.usagetracking.data.repo.UsageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserMissionApiTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before fun online() {
        AccountTestSupport.fresh()
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        NetRequest.client = NetClient().apply { connection = NetConnection().apply { connectivityManager = cm } }
        NetRequest.initialized = true
        CountryHolder.current = AppLocale.PHILIPPINES
    }

    @Test fun theSignedInUsersProfileAndMissionsLoad() {
        // The session is opened on the server directly (the sign-in screen is AccountScreensTest's).
        var login: ApiResponse? = null
        NetRequest.post("v1/login").apply {
            addParam("email", "demo@shareparty.example"); addParam("password", "demo1234"); addParam("country", "en_PH")
        }.execute(ApiCallback2 { login = it as ApiResponse })
        AccountTestSupport.waitFor { login != null }
        val data = (login as JsonApiResponse).data
        UserAccountStorage.saveUserAccount(ctx, UserAccount(data.getLong("login_timestamp"), "demo@shareparty.example", data.getString("token"), "", "email"))

        var profile: UserProfile? = null
        UserMissionApi.loadUserInfo(ctx, true) { _: Any?, _: Any?, p: Any?, _: Any? -> profile = p as UserProfile }
        AccountTestSupport.waitFor { profile != null }
        assertEquals("P0000001", profile!!.panelistId)

        val manager = MissionManager(ctx)
        var missions: Array<Mission>? = null
        manager.loadMissions(ctx, false) { _: Any?, _: Any?, _: Any?, m: Any? -> @Suppress("UNCHECKED_CAST") run { missions = m as Array<Mission> } }
        AccountTestSupport.waitFor { missions != null }
        assertTrue(missions!!.any { it.id == "101" } && missions!!.any { it.id == "201" })
        assertEquals("109", manager.firstMission!!.id)
    }

    @Test fun anAccountTheServerNoLongerKnowsIsClearedAsLoggedOut() {
        UserAccountStorage.saveUserAccount(ctx, UserAccount(1L, "gone@shareparty.example", "t", "", "email"))
        var response: ApiResponse? = null
        UserMissionApi.syncUserInfo(ctx) { r: Any?, _: Any?, _: Any? -> response = r as ApiResponse }
        AccountTestSupport.waitFor { response != null }
        assertEquals(ApiError.LOGOUT.code, response!!.code)
        assertTrue(UserAccountStorage.loadUserAccount(ctx).loggedOut)
    }

    @Test fun aVersion1DataRepoMigratesStraightToVersion3() {
        ctx.deleteDatabase("DataRepo")
        ctx.openOrCreateDatabase("DataRepo", 0, null).use { db ->
            db.execSQL("CREATE TABLE messages_read (m_time INTEGER NOT NULL, account TEXT NOT NULL, m_id TEXT NOT NULL, PRIMARY KEY(account, m_id))")
            db.execSQL("INSERT INTO messages_read VALUES (5000, 'a@b', 'n1')")
            db.version = 1
        }
        val repo = UsageRepository(ctx)
        var latest = 0L
        runBlocking(Dispatchers.IO) {
            repo.saveSetting("a@b-notify-new-message", "5000")
            assertEquals("5000", repo.getSetting("a@b-notify-new-message", "0"))
            LatestReadTimeQuery(repo, "a@b") { latest = it }()
        }
        assertEquals(5000L, latest)
    }
}
