/*
 * Turns the URI in the launching intent into an ordered list of activity intents, starts them
 * together as one back stack, and then finishes. onResume runs getLaunchActivities on the io
 * scheduler. That method picks a category, program, session or plain web link from the host and
 * the number of path segments. The category and program builders look the record up through the
 * content provider, and the program builder may sync it first. The result comes back on the main
 * thread. If anything fails, the list falls back to MainActivity alone. The subscription is kept
 * in compositeDisposable until onDestroy disposes of it.
 */
package com.veltedor.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raizlabs.android.dbflow.sql.language.ConditionGroup
import com.raizlabs.android.dbflow.structure.provider.ContentUtils
import com.veltedor.app.model.Category
import com.veltedor.app.model.Category_Table
import com.veltedor.app.model.Program
import com.veltedor.app.model.Program_Table
import com.veltedor.app.sync.ProgramDataSync
import com.veltedor.app.sync.VelteDorAuthenticator
import com.veltedor.app.sync.SyncAdapter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class DeepLinkLauncherActivity : AppCompatActivity() {
    private val deepLinkOne = "dl.wellbeing-app.example"
    private val deepLinkTwo = "deeplink-wellbeing.uat.agency.example"
    private val compositeDisposable = CompositeDisposable()
    private var hasAuthBeenAttempted = false

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        hasAuthBeenAttempted = savedInstanceState?.getBoolean("hasAuthBeenAttempted", false) ?: false
    }

    override fun onResume() {
        super.onResume()

        // The list is started as one array, so the first intent sits at the bottom of the stack
        // and the last is shown. Pressing back from a details screen then returns to MainActivity.
        getLaunchActivities().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            },
            onSuccess = {
                startActivities(it.toTypedArray())
                finish()
            }).addTo(compositeDisposable)
    }

    /**
     * A missing URI is parsed from an empty string and drops through to the MainActivity-only
     * branch. For example, a link on either host with the path /program/42 has the segments
     * program and 42. It is routed to buildProgramActivityList(42, -1).
     */
    private fun getLaunchActivities(): Single<MutableList<Intent>> = Single.fromCallable { intent?.data ?: Uri.parse("") }.flatMap { data ->
        val dataPathSegments = data.pathSegments
        // Check for a mobile deep link to a category or program
        if (dataPathSegments?.size == 2 && dataPathSegments[1].toLongOrNull() != null && (data.toString().contains(deepLinkOne) || data.toString().contains(
                deepLinkTwo
            ))
        ) {
            val dataType = dataPathSegments[0]
            val categoryId = dataPathSegments[1].toLong()
            when (dataType) {
                "category" -> buildCategoryActivityList(categoryId)
                "program" -> buildProgramActivityList(categoryId, -1L)
                else -> Single.just(mutableListOf(Intent(this, MainActivity::class.java)))
            }
        } else {
            // Check for a web deep link. This is how we distinguish between a program and session deep link
            if (dataPathSegments.count() == 3) {
                // Any URI with three segments counts as a session link, whatever its host. For
                // example, /x/12/7 gives program 12 and session 7. If a segment is not numeric,
                // toLong throws, and onErrorReturn below catches it.
                buildProgramActivityList(dataPathSegments[1].toLong(), dataPathSegments[2].toLong())
            } else {
                // Any other web link opens the main screen and passes the URL on as a view intent
                if (data.scheme?.contains("http") == true && data.pathSegments.size != 3) {
                    Single.just(mutableListOf(Intent(this, MainActivity::class.java), Intent(Intent.ACTION_VIEW).setData(data)))
                } else {
                    Single.just(mutableListOf(Intent(this, MainActivity::class.java)))
                }
            }
        }
    }.onErrorReturn {
        Timber.e(it, "Failed to get activity list")
        mutableListOf(Intent(this, MainActivity::class.java))
    }

    /**
     * Builds the list of intents to launch for a category deep link. When the category is not stored yet, a program
     * data sync is requested and the main screen is told to show an error.
     */
    private fun buildCategoryActivityList(categoryId: Long): Single<ArrayList<Intent>> = Single.fromCallable {
        // Looks up the category by id through the content provider. A null or empty result means
        // it is not stored locally yet.
        val categories = ContentUtils.queryList(Category.CONTENT_URI, Category::class.java, ConditionGroup.clause().and(Category_Table.id.eq(categoryId)), null)
        val intents = arrayListOf<Intent>()
        if (categories == null || categories.isEmpty()) {
            intents.add(Intent(this, MainActivity::class.java).putExtra("com.veltedor.app.activity.MainActivity.BROWSE_TAB", true).putExtra("com.veltedor.app.activity.MainActivity.DISPLAY_ERROR_ON_STARTUP", 1))
            // Only asks for a sync and does not wait for it. The list is returned straight away
            // without the category details screen.
            SyncAdapter.requestProgramDataSync(this)
        } else {
            intents.add(Intent(this, MainActivity::class.java).putExtra("com.veltedor.app.activity.MainActivity.BROWSE_TAB", true))
        }
        categories.firstOrNull()?.let {
            // Added last, so the category details screen is the one the user sees, with
            // MainActivity beneath it.
            intents.add(CategoryDetailsActivity.buildIntent(this, it.id, it.name))
        }
        intents
    }

    /**
     * Requests the data from the api if it is required when programId does not exists. Once the data is available, a
     * list of intents to be launched afterwards
     */
    private fun buildProgramActivityList(programId: Long, sessionId: Long): Single<ArrayList<Intent>> = Single.fromCallable {
        var programs = ContentUtils.queryList(Program.CONTENT_URI, Program::class.java, ConditionGroup.clause().and(Program_Table.id.eq(programId)), null)

        if (programs == null || programs.isEmpty()) {
            // Runs the sync on the calling io thread and waits for it to finish. The query is then
            // repeated, so a program fetched by the sync can still be opened on this launch.
            ProgramDataSync(applicationContext).syncProgram(VelteDorAuthenticator.getAccountInstance(this), programId)
            programs = ContentUtils.queryList(Program.CONTENT_URI, Program::class.java, ConditionGroup.clause().and(Program_Table.id.eq(programId)), null)
        }

        val intents = arrayListOf<Intent>()
        if (programs == null || programs.isEmpty()) {
            intents.add(Intent(this, MainActivity::class.java).putExtra("com.veltedor.app.activity.MainActivity.DISPLAY_ERROR_ON_STARTUP", 0))
        } else {
            intents.add(Intent(this, MainActivity::class.java))
        }
        programs.firstOrNull()?.let {
            // The sessionId is -1 for mobile program links and the third path segment for web
            // session links.
            intents.add(ProgramDetailsActivity.buildDLIntent(this, it.id, it.programTypeId, sessionId))
        }
        intents
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops a pending lookup from starting activities or finishing after the
        // activity is gone.
        compositeDisposable.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putBoolean("hasAuthBeenAttempted", hasAuthBeenAttempted)
    }
}
