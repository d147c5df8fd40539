/*
 * Sets up the app's main screen and the state the rest of the app reads through top-level
 * variables. onCreate stores this activity, the application context and the window, and creates or
 * keeps the shared machine data. Using the date and the "finished" flag stored in preferences, it
 * decides whether the training save counter survives, and then records the current start. The
 * options menu shows items according to appState and opens one activity per item. Export and
 * import go through the system file picker and come back in onActivityResult. A screen-on service
 * is started or stopped to match the "screen_on" preference.
 */
package com.example.kieserfrag

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.preference.PreferenceManager
import com.example.kieserfrag.databinding.ActivityMainBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale

/**
 * Set in onCreate to the most recently created instance of this activity.
 */
var mmainActivity:MainActivity? = null
/**
 * Default file name offered by both the export and the import file picker.
 */
const val kieserexport = "kieser_export.xml"

/**
 * Read by onPrepareOptionsMenu to choose which menu items are visible; it starts as KieserStart.
 */
var appState = KieserAppState.KieserStart

/**
 * Assigned from the view binding in onCreate, where it starts hidden and opens the history screen
 * when tapped.
 */
var fab: FloatingActionButton? = null

/**
 * Created at most once per process in onCreate, so a non-null value there means the data outlived
 * an earlier activity instance. Export and import dereference it with !!, so they rely on onCreate
 * having run first.
 */
var globalGeraete: geraete? = null

/**
 * Holds the attribute resource id from android.R.attr, not a resolved colour value.
 */
var my_foreground_color = android.R.attr.colorForeground

/**
 * Placeholder values, replaced in name, code and date by getAppVersion when onCreate runs.
 */
var versioninfo: VersionInfo = VersionInfo("Unknown Version","0","Unknown Date")

const val VERBOSE:Int = 0

class MainActivity : AppCompatActivity()
{

    private lateinit var  binding : ActivityMainBinding
    private lateinit var  screenOn_intent : Intent
    /**
     * Last value read from the "screen_on" preference; update_screen_on compares against it so the
     * service is only started or stopped when the setting changes.
     */
    private var           screen_on: Boolean = false

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private val CREATE_FILE                   = 1
    private val OPEN_FILE                     = 2
    private val screenOn_serviceClass: Class<ScreenOn> = ScreenOn::class.java

    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * These lateinit fields are filled in onCreate; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var     appContext: Context
        private const val MYCLASS       = "MainActivity"
        lateinit var     mWindow: Window
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        mmainActivity  = this
        appContext     = applicationContext
        mWindow        = window
        screenOn_intent = Intent(applicationContext, screenOn_serviceClass)

        // LocalDate.toString gives an ISO yyyy-MM-dd string, which is compared as plain text with
        // the stored "last_date".
        val date = LocalDate.now().toString();
        val prefs  = PreferenceManager.getDefaultSharedPreferences(appContext)

        // A non-null globalGeraete means the data survived and only the activity is being created
        // again. In that case the save counter is kept only if the day has not changed since the
        // last start. The previous instance stopped the screen-on service in onDestroy, so it is
        // started again here as on a fresh start.
        if( globalGeraete != null)
        {
            update_screen_on()
            // When last_date holds an earlier day than today, a counter of 3 drops to 0; on the
            // same day it stays at 3.
            if( Training.n_save != 0)
            {
                val prevDate = prefs.getString("last_date", "")
                if( date != prevDate)
                    Training.n_save = 0
            }
        }
        else
        {
            // Fresh start. The missing-key default of "finished" is true, so on a first install
            // there is never an attempt to resume. Resuming happens only when an earlier start did
            // not mark itself finished and happened on the same day; in that case the count
            // returned by restart becomes the save counter.
            update_screen_on()
            globalGeraete = geraete()
            if( !prefs.getBoolean("finished", true))
            {
                val prevDate = prefs.getString("last_date", "")
                if( date == prevDate) // continue
                {
                    Training.n_save = globalGeraete!!.restart()
                }
            }
        }
        // Written after both branches, so the next onCreate compares against this start's date and
        // sees this session as unfinished.
        prefs.edit() {
            putString("last_date", date)
            putBoolean("finished", false)
        }

        // The binding must be inflated and set as the content view before the nav host fragment
        // can be found below.
        binding = ActivityMainBinding.inflate(layoutInflater)
        fab = binding.fab;
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // The fallback listener returns false, so navigateUp does nothing extra when the graph has
        // no up destination.
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout( null)     // no drawer layout
            .setFallbackOnNavigateUpListener { false }      // always false
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        fab!!.setOnClickListener {
            startActivity(Intent(this, DisplayHistoryActivity::class.java))
        }
        fab!!.visibility = View.INVISIBLE // hide History FAB

        // Runs last, after the UI is built, and fills the global versioninfo.
        getAppVersion()
    }

    override fun onResume()
    {
        super.onResume()
    }

    override fun onRestart()
    {
        super.onRestart()
    }

    override fun onDestroy()
    {
        // Only stops the service when the last known preference had it on; the screen_on field
        // itself is left unchanged.
        if( screen_on)
            screenOn_stop()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Example: in KieserTraining with change_allowed false, only history and, if delete_allowed is
     * true, delete machine remain visible. Outside training, create list, delete machines, import
     * and export are shown; move machines depends only on change_allowed. Items not named here
     * (list, settings, version) keep their menu-resource visibility.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        // set menu "visible" depending on appState
        menu.findItem(R.id.action_display_history)?.setVisible(appState == KieserAppState.KieserTraining)
        menu.findItem(R.id.action_create_list)?.setVisible( appState != KieserAppState.KieserTraining || Training.change_allowed())
        menu.findItem(R.id.action_add_geraet)?.setVisible(appState == KieserAppState.KieserTraining && Training.change_allowed())
        menu.findItem(R.id.action_edit_geraet)?.setVisible(appState == KieserAppState.KieserTraining && Training.change_allowed())
        menu.findItem(R.id.action_move_machines)?.setVisible( Training.change_allowed())
        menu.findItem(R.id.action_del_geraet)?.setVisible(appState == KieserAppState.KieserTraining && Training.delete_allowed())
        menu.findItem(R.id.action_del_machines)?.setVisible(appState != KieserAppState.KieserTraining)
        menu.findItem(R.id.action_import)?.setVisible(appState != KieserAppState.KieserTraining)
        menu.findItem(R.id.action_export)?.setVisible(appState != KieserAppState.KieserTraining)
        return true
    }

    /**
     * Each known item starts its activity and reports the event as handled with true; any other id
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // Handle actions in the overflow menu.
        when (item.itemId)
        {
            R.id.action_add_geraet ->
            {
                val intent = Intent(this, AddMachineActivity::class.java)
                startActivity(intent)
            }

            R.id.action_create_list ->
            {
                val intent = Intent(this, CreateListActivity::class.java)
                startActivity(intent)
            }

            R.id.action_del_geraet ->
            {
                val intent = Intent(this, DelMachineActivity::class.java)
                startActivity(intent)
            }

            R.id.action_del_machines ->
            {
                val intent = Intent(this, DelMachinesActivity::class.java)
                startActivity(intent)
            }

            R.id.action_display_history ->
            {
                val intent = Intent(this, DisplayHistoryActivity::class.java)
                startActivity(intent)
            }

            R.id.action_edit_geraet ->
            {
                val intent = Intent(this, EditMachineActivity::class.java)
                startActivity(intent)
            }

            R.id.action_export ->
            {
                val intent = Intent(this, ExportActivity::class.java)
                startActivity(intent)
            }

            R.id.action_import ->
            {
                val intent = Intent(this, ImportActivity::class.java)
                startActivity(intent)
            }

            R.id.action_list_machines ->
            {
                val intent = Intent(this, ListMachinesActivity::class.java)
                startActivity(intent)
            }

            R.id.action_move_machines ->
            {
                val intent = Intent(this, MoveMachinesActivity::class.java)
                startActivity(intent)
            }

            R.id.action_settings ->
            {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
            }

            R.id.action_version ->
            {
                val intent = Intent(this, VersionActivity::class.java)
                startActivity(intent)
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Lets the navigation controller handle up first and falls back to the default behaviour when
     * it does not navigate.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    /**
     * Builds the preference part of the export XML. Empty or missing string prefs are left out;
     * the others are XML-escaped.
     * The three booleans are always written, and false is used when they are unset.
     */
    private fun get_prefs(): String
    {
        // Example output: start_delay "5" with everything else unset gives
        // "<start_delay>5</start_delay>\n<edit_einstellung>false</edit_einstellung>\n<auto_save>false</auto_save>\n<screen_on>false</screen_on>\n".
        // htmlEncode escapes characters such as < and & so a value cannot break the XML.
        var prefs_xml = ""

        val prefs      = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        var pref_temp  = prefs.getString("start_delay", "")
        if( pref_temp != null && pref_temp != "")
            prefs_xml += "<start_delay>${TextUtils.htmlEncode(pref_temp)}</start_delay>\n"
        pref_temp      = prefs.getString("time4inc", "" )
        if( pref_temp != null && pref_temp != "")
            prefs_xml += "<time4inc>${TextUtils.htmlEncode(pref_temp)}</time4inc>\n"
        val pref_bool = prefs.getBoolean("edit_einstellung", false)
        prefs_xml     += "<edit_einstellung>$pref_bool</edit_einstellung>\n"
        val auto_save = prefs.getBoolean("auto_save", false)
        prefs_xml     += "<auto_save>$auto_save</auto_save>\n"
        val screen_on = prefs.getBoolean("screen_on", false)
        prefs_xml     += "<screen_on>$screen_on</screen_on>\n"

        return( prefs_xml)
    }

    // create XML File for export
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun createExportFile(context: Context) {
        // Choose a file location using the system's file picker.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "text/xml"
            putExtra(Intent.EXTRA_TITLE, kieserexport)  // default name
        }
        startActivityForResult(intent, CREATE_FILE)
    }

    // import Uri for imported XML File
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun getImportFile(context: Context) {
        // Choose a file using the system's file picker.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "text/xml"
            putExtra(Intent.EXTRA_TITLE, kieserexport)  // default name
        }
        startActivityForResult(intent, OPEN_FILE)
    }

    /**
     * A cancelled picker or a missing Uri shows an error message and returns early. Otherwise the
     * Uri is passed to globalGeraete for export or import, and the outcome is shown in
     * MessageActivity as INFO or ERROR. Other request codes with a valid result do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        var errmsg = ""
        super.onActivityResult(requestCode, resultCode, resultData)
        if( resultCode != Activity.RESULT_OK || resultData?.data == null )
        {
            if( resultCode == Activity.RESULT_CANCELED )
            {
                Log.e(MYCLASS, "onActivityResult: not ok")
                // Any request code other than CREATE_FILE is reported with the import message.
                errmsg = if( requestCode == CREATE_FILE)
                    getString(R.string.export_cancel)
                else
                    getString(R.string.import_cancel)
            }
            else
            {
                Log.e(MYCLASS, "onActivityResult: No file exported since Uri not available !");
                errmsg = if( requestCode == CREATE_FILE)
                    getString(R.string.export_error)
                else
                    getString(R.string.import_error)
            }
            val intent = Intent(this, MessageActivity::class.java)
            intent.putExtra("MESSAGE_BODY", errmsg)
            intent.putExtra("MESSAGE_CLASS", "ERROR")
            startActivity(intent)
            return    // *** ending import
        }
        if( requestCode == CREATE_FILE)
        {
            // Counts as success only when export_data returns ERR_Codes.SUCCESS; the preferences
            // fragment from get_prefs is passed along with the data.
            val ok = globalGeraete!!.export_data(applicationContext, resultData.data!!, get_prefs()) == ERR_Codes.SUCCESS
            val intent = Intent(this, MessageActivity::class.java)
            intent.putExtra("MESSAGE_BODY", getString(if( ok) R.string.export_suc else R.string.export_error))
            intent.putExtra("MESSAGE_CLASS", if( ok) "INFO" else "ERROR")
            startActivity(intent)
        }
        else if( requestCode == OPEN_FILE)
        {
            val ok = globalGeraete!!.import_data(applicationContext,resultData.data!! ) == ERR_Codes.SUCCESS
            val intent = Intent(this, MessageActivity::class.java)
            intent.putExtra("MESSAGE_BODY",  getString(if( ok) R.string.import_suc else R.string.import_error))
            intent.putExtra("MESSAGE_CLASS", if( ok) "INFO" else "ERROR")
            startActivity(intent)
        }
    }

    private fun getAppVersion() {
        // On API 28 and later the version code comes from longVersionCode, and before that from
        // the older int versionCode.
        val pi: PackageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        versioninfo.name = pi.versionName
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            versioninfo.code = pi.longVersionCode.toString()
        else
            versioninfo.code = pi.versionCode.toString()
        val ai: ApplicationInfo? = packageManager.getApplicationInfo(packageName, 0)
        // get the *.apk
        versioninfo.date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(File(ai!!.sourceDir).lastModified())
    }

    /**
     * Example: the field holds false and the preference is now true, so the service starts; if
     * both are equal nothing happens. Because a new instance starts with false, the first call on
     * creation only acts when the preference is true.
     */
    fun update_screen_on()
    {
        val old_value = screen_on
        val prefs     = PreferenceManager.getDefaultSharedPreferences(appContext)
        screen_on     = prefs.getBoolean("screen_on", false)
        if( screen_on != old_value)      // changed
            if( screen_on)
                screenOn_start()
            else
                screenOn_stop()
    }

    private fun screenOn_start()
    {
        // Checking first avoids a second startService call while the service is already running.
        if( ! isServiceRunning( screenOn_serviceClass)) // keep the screenOn_service running
            startService( screenOn_intent)
    }

    private fun screenOn_stop()
    {
        // The service is only stopped if it is found running, so repeated calls are harmless.
        if( isServiceRunning( screenOn_serviceClass))
            stopService( screenOn_intent)
    }

    // checks whether the given service is currently running
    private fun isServiceRunning( serviceClass: Class<*>): Boolean
    {
        val manager: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Compares the fully qualified class name with every running service that ActivityManager
        // reports; Int.MAX_VALUE places no limit on the length of that list.
        for (service: ActivityManager.RunningServiceInfo in manager.getRunningServices(Int.MAX_VALUE))
        {
            if (serviceClass.name == service.service.className)
                return true
        }
        return false
    }
}
