/*
 * Keeps the ordered list of training machines with a cursor on the current one, keeps a text file
 * per machine in the app's files directory, and moves all of it to and from an XML export. The
 * list lives in memory and in geraete_list.dat. init reads the history size preference and then
 * that file, so the list is loaded before any cursor method runs. Each machine file holds the
 * setting on its first line, then an optional options line, then history lines with the newest
 * first, and the writers and readers here all keep that order. Done times and cached entries are
 * set only on the in-memory entries and are not written to any file here.
 */
package com.example.kieserfrag

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Xml
import android.widget.EditText
import android.widget.Switch
import androidx.preference.PreferenceManager
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Instance state is one list plus one cursor. Methods that add or delete entries move
 * geraete_index so it keeps naming the same machine where possible, and those list edits are
 * written straight back to geraete_list.dat.
 */
class geraete {
	companion object {
		/**
		 * Name of the list file in filesDir. export_data excludes it when gathering machine files,
		 * because it also ends in .dat.
		 */
		private const val list_file = "geraete_list.dat"
		private const val MYCLASS = "geraete"
		private const val OPTIONS = "Options: "
		private const val MY_NEWLINE = "@NeWlInE@"
		/**
		 * Marker searched for in options strings, both after ', ' in list lines and in a machine
		 * file's options line, to set lr_toggle.
		 */
		const val LR_TOGGLE = "@LR_TOGGLE@"
	}

	/**
	 * Machines in training order; geraete_index and the index parameters below refer to positions
	 * in this list.
	 */
	private val geraeteList: MutableList<Geraete_info>
	/**
	 * Cursor on the current machine. The per-machine accessors below read geraeteList at this
	 * position, so it has to stay inside the list bounds.
	 */
	private var geraete_index: Int
	/**
	 * Maximum number of history lines kept per machine file. It starts at 10 in init and is
	 * replaced by a positive preference value.
	 */
	var history_size: Int
	/**
	 * Null namespace, so parser.require checks tag names only.
	 */
	private var ns: String? = null

	/**
	 * Forgets all done marks and cached entries and returns to the first machine; the files are
	 * not touched.
	 */
	fun reset() {
		for (m_info in geraeteList) {
			m_info.done_date = 0
			m_info.cached.time = 0
		}
		geraete_index = 0
	}

	fun last_geraet(): Boolean {
		val last_geraete_index = geraeteList.size - 1
		// assert is only checked when assertions are enabled. The result comes from the comparison
		// below, so in a one-machine list the machine is both first and last.
		assert((geraete_index>=0) and (geraete_index<=last_geraete_index))
		return geraete_index >= last_geraete_index
	}

	fun first_geraet(): Boolean {
		val last_geraete_index = geraeteList.size - 1
		assert((geraete_index>=0) and (geraete_index<=last_geraete_index))
		return geraete_index <= 0
	}

	/**
	 * Advances the cursor but stops on the last machine; with 5 machines, index 4 stays 4.
	 */
	fun next_geraet() {
		val last_geraete_index = geraeteList.size - 1
		assert((geraete_index>=0) and (geraete_index<=last_geraete_index))
		if (geraete_index < last_geraete_index) {
			geraete_index++
		} else if (geraete_index > last_geraete_index) {
			geraete_index = last_geraete_index
		}
	}

	/**
	 * Steps back one machine and stops at 0.
	 */
	fun prev_geraet() {
		val last_geraete_index = geraeteList.size - 1
		assert((geraete_index>=0) and (geraete_index<=last_geraete_index))
		if (geraete_index > 0) {
			geraete_index--
			if (geraete_index > last_geraete_index) {
				geraete_index = last_geraete_index
			}
		}
	}

	fun count(): Int {
		return geraeteList.size
	}

	fun get_actual_index(): Int {
		return geraete_index
	}

	/**
	 * Linear search by exact name; returns the first match, or -1 when the name is not in the
	 * list.
	 */
	fun indexOf(geraet: String): Int {
		for (m_index in geraeteList.indices) {
			if (geraeteList[m_index].name == geraet) {
				return m_index
			}
		}
		return -1
	}

	/**
	 * A machine counts as done when it was marked within the last 6 hours (21600 seconds); a
	 * done_date of 0 means it was never marked.
	 */
	fun geraet_already_done(): Boolean {
		if (geraeteList[geraete_index].done_date == 0L) {
			return false
		}
		// Epoch seconds: from java.time on API 26 and later, and from the millisecond clock
		// divided by 1000 before that, so both branches give the same unit.
		val jetzt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			java.time.Instant.now().epochSecond
		else
			System.currentTimeMillis() / 1000L
		// Example: done at 1000 and now 22600 gives a difference of 21600, which still counts as
		// done; one second later it does not.
		return jetzt - geraeteList[geraete_index].done_date <= 6 * 60 * 60
	}

	/**
	 * Reads the history_size preference, which is stored as a string. Empty, missing or
	 * non-positive values leave the current size unchanged.
	 */
	fun update_history_size() {
		val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext)
		val history_pref = prefs.getString("history_size", "")
		if ((history_pref != null) && (history_pref != "")) {
			val hs = history_pref.toInt()
			if (hs > 0) {
				history_size = hs
			}
		}
	}

	/**
	 * Inserts a new machine relative to the list or to the cursor, then saves the list and calls
	 * Training.update_geraete_list.
	 */
	fun add_geraet(
		geraet: String, // name
		lr_toggle: Boolean, // options
		loc: Loc_Machine
	) {
		val m1_info = Geraete_info(geraet)
		m1_info.lr_toggle = lr_toggle
		when (loc) {
			Loc_Machine.START -> {
				geraeteList.add(0, m1_info)
				// Inserting at 0 shifts every entry up, so a cursor above 0 moves along with it. A
				// cursor at 0 stays at 0 and then names the new machine.
				if (geraete_index > 0)
					geraete_index++
			}
			Loc_Machine.END -> {
				geraeteList.add(m1_info)
			}
			Loc_Machine.BEFORE_ACTUAL -> {
				// The new entry takes the cursor's slot, so the cursor moves up one to stay on the
				// same machine; for example, index 2 becomes 3.
				geraeteList.add(geraete_index, m1_info)
				geraete_index++
			}
			Loc_Machine.AFTER_ACTUAL -> {
				// Placed right after the current machine, which leaves the cursor untouched.
				geraeteList.add(geraete_index+1, m1_info)
			}
			else -> {
				// Other values are only logged; the list is still written and Training is still
				// notified.
				Log.e(MYCLASS, "add_geraet; Unknown loc code $loc")
			}
		}
		write_geraete_list(MainActivity.appContext)
		Training.update_geraete_list()
	}

	/**
	 * Removes the machine at index and keeps the cursor in range and, where possible, on the same
	 * machine.
	 */
	fun del_geraet(
		index: Int
	) {
		geraeteList.removeAt(index)
		// Deleting the current machine moves the cursor to the previous one, or keeps it at 0, and
		// Training is told that the current machine changed.
		if (index == geraete_index) {
			if (geraete_index > 0)
				geraete_index--
			Training.update_geraet()
		} else if (index < geraete_index) {
			geraete_index--
		}
		write_geraete_list(MainActivity.appContext)
		Training.update_geraete_list()
	}

	/**
	 * Builds a new Geraete_options from the current machine's name on each call.
	 */
	fun get_geraet(): Geraete_options {
		return Geraete_options(geraeteList[geraete_index].name)
	}

	fun get_geraet_with_index(i: Int): Geraete_options {
		return Geraete_options(geraeteList[i].name)
	}

	fun get_geraete_indices(): IntRange {
		return geraeteList.indices
	}

	/**
	 * Swaps index and index+1, so index must be below the last position. geraete_index is not
	 * moved, so if either swapped slot was the current one, the cursor now sits on the other
	 * machine and Training is told.
	 */
	fun swap_geraet_with_next(index: Int) {
		val save_machine_infos = geraeteList[index]
		geraeteList[index] = geraeteList[index+1]
		geraeteList[index+1] = save_machine_infos
		write_geraete_list(MainActivity.appContext)
		if ((index == geraete_index) or (index+1 == geraete_index)) {
			Training.update_geraet()
		}
	}

	/**
	 * Stamps the current machine with the time in epoch seconds and drops its cached entry by
	 * zeroing the time that is_cached_info_available checks.
	 */
	fun set_geraet_done() {
		geraeteList[geraete_index].done_date = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			java.time.Instant.now().epochSecond
		else
			System.currentTimeMillis() / 1000L
		geraeteList[geraete_index].cached.time = 0 // delete cached info
	}

	/**
	 * Resets the four cached values of the current machine; history and lr_toggle, set by
	 * set_cached_info_init, are kept.
	 */
	fun clear_cached_info() {
		geraeteList[geraete_index].cached.time = 0
		geraeteList[geraete_index].cached.gewicht = 0
		geraeteList[geraete_index].cached.einstellung = ""
		geraeteList[geraete_index].cached.lr_toggle_val = false
	}

	/**
	 * A positive sig_time is what makes the cache count as available.
	 */
	fun set_cached_info(
		sig_time: Int,
		gewicht: Int,
		einstellung: String,
		lr_toggle_val: Boolean) {
		geraeteList[geraete_index].cached.time = sig_time
		geraeteList[geraete_index].cached.gewicht = gewicht
		geraeteList[geraete_index].cached.einstellung = einstellung // for partial saving
		geraeteList[geraete_index].cached.lr_toggle_val = lr_toggle_val
	}

	/**
	 * Leaves cached.time alone, so this call does not make the cache available by itself.
	 */
	fun set_cached_info_init(history: String, lr_toggle: Boolean) {
		geraeteList[geraete_index].cached.history = history // for partial saving
		geraeteList[geraete_index].cached.lr_toggle = lr_toggle
	}

	/**
	 * True only after set_cached_info with a positive time; set_geraet_done, clear_cached_info and
	 * reset all zero that time.
	 */
	fun is_cached_info_available(): Boolean {
		return geraeteList[geraete_index].cached.time > 0
	}

	fun get_cached_info(): Geraete_info_cached {
		return geraeteList[geraete_index].cached
	}

	fun set_geraet_options(
		lr_toggle: Boolean,
	) {
		geraeteList[geraete_index].lr_toggle = lr_toggle
	}

	fun get_geraet_info(): Geraete_info {
		return geraeteList[geraete_index]
	}

	/**
	 * One name per line, each followed by a newline, so a non-empty result ends with one.
	 */
	fun get_geraete_list(): String {
		val m1_list = StringBuilder()
		for (i in geraeteList.indices) {
			m1_list.append(geraeteList[i].name).append("\n")
		}
		return m1_list.toString()
	}

	/**
	 * Comma-separated names of machines that were never marked or were marked more than 6 hours
	 * ago, the opposite of the geraet_already_done rule.
	 */
	fun get_geraete_missing(): String {
		val m1_list = StringBuilder()
		val jetzt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			java.time.Instant.now().epochSecond
		else
			System.currentTimeMillis() / 1000L
		for (i in geraeteList.indices) {
			if ((geraeteList[i].done_date == 0L) ||
				(jetzt - geraeteList[i].done_date > (6 * 60 * 60))) {
				// Machine unused or not used during the last 6 hours
				m1_list.append(geraeteList[i].name).append(", ")
			}
		}
		// Drops the trailing ', ' after the last name, so 'A1, B2, ' becomes 'A1, B2'; an empty
		// result stays empty.
		val len = m1_list.length
		if (len > 1) {
			m1_list.delete(len-2, len)
		}
		return m1_list.toString()
	}

	/**
	 * Moves the cursor to the first machine not done in the last 6 hours and returns true. If
	 * there is none, it returns false and leaves the cursor as it was.
	 */
	fun switch_first_missing_index(): Boolean {
		val jetzt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			java.time.Instant.now().epochSecond
		else
			System.currentTimeMillis() / 1000L
		for (i in geraeteList.indices) {
			if ((geraeteList[i].done_date == 0L) ||
				(jetzt - geraeteList[i].done_date > (6 * 60 * 60))) {
				// Machine unused or not used during the last 6 hours
				geraete_index = i
				return true
			}
		}
		return false
	}

	/**
	 * Adds a history line to the machine's file, or replaces the newest one, after rewriting the
	 * setting and options lines and trimming old history. Returns 0 on success. Returns -1 when
	 * the path falls outside filesDir or the file cannot be created or given read-write
	 * permission. geraet_line ends as the index of the first history line.
	 */
	fun write_geraete_file(
		context: Context,
		geraet: String,
		einstellung: String,
		gewicht: Int,
		zeit: Int,
		selected_options: String,
		actual_options: String,
		replace_last: Boolean
	): Int {
		val myname = "write_geraete_file"

		var status = 0
		val filename = geraet + ".dat"
		val outputList = mutableListOf<String>()
		var len: Int
		var geraet_line = 1

		// An empty selected_options means there is no options line, and an existing one is
		// removed.
		val add_options_line = (selected_options != "")
		val options_line = if(add_options_line) "${OPTIONS}${selected_options}" else ""

		val file = File(context.filesDir, filename)
		// The file name is built from the caller's machine name; a name that resolves outside
		// filesDir stops the write.
		if (!is_in_files_dir(context, file)) {
			Log.e(MYCLASS, "$myname: File $filename is outside of the files directory")
			return -1
		}
		if (file.exists()) {
			file.useLines { lines -> lines.forEach { outputList.add(it) } }
			len = outputList.size
			if (len==0) {
				// File empty (no history)
				outputList.add(einstellung.replace("\n", MY_NEWLINE))
				len++
				if (add_options_line) {
					outputList.add(options_line)
					len++
					geraet_line++
				}
			} else {
				outputList[0] = einstellung.replace("\n", MY_NEWLINE)
				if (len > 1) {
					val line1 = outputList[1]
					if (line1.startsWith(OPTIONS)) { // line 1 == options line
						if (add_options_line) {
							outputList[1] = options_line
							geraet_line++
						} else {
							// make sure the options are removed from geraete.dat
							outputList.removeAt(1) // removes the selected_options additional line
							len--
						}
					} else {
						if (add_options_line) {
							// make sure the options are written to geraete.dat
							outputList.add(1, options_line) // Add the selected_options additional line
							geraet_line++
							len++
						}
					}
				} else if (add_options_line) {
					outputList.add(options_line)
					geraet_line++
					len++
				}
				// Truncate the file to history_size entries
				while (len >= geraet_line+history_size) {
					len--
					outputList.removeAt(len)
				}
			}
		} else {
			// New file: created with read and write permission for the owner. geraet_line becomes
			// 1 without an options line and 2 with one.
			if (!file.createNewFile()) {
				Log.e(MYCLASS, "$myname: File $filename could not be created !!!")
				status = -1
			} else {
				if (!(file.setWritable(true, true) and file.setReadable(true, true))) {
					Log.e(MYCLASS, "$myname: File $filename couldn't get RW permission")
					status = -1
				} else {
					outputList.add(einstellung.replace("\n", MY_NEWLINE))
					len = 1
					if (add_options_line) {
						outputList.add(options_line)
						len++
					}
					geraet_line = len
				}
			}
		}
		if (status == 0) {
			// The date pattern is day.month.year, the same format restart compares against today's
			// date.
			val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
			len = outputList.size
			// The actual options are appended to the format_history text as they are. restart
			// reads the date before ': ', and other readers take the value after 'Gewicht ' up to
			// ';'.
			val mytxt = MainActivity.appContext.getString(
				R.string.format_history,
				sdf.format(Date()),
				gewicht,
				zeit
			) + (if (actual_options != "") actual_options else "")
			// replace_last overwrites the newest history entry at geraet_line when one exists.
			// Otherwise the new line is inserted there, in front of the older entries.
			if ((replace_last) and (len > geraet_line)) {
				outputList[geraet_line] = mytxt
			} else {
				outputList.add(geraet_line, mytxt)
				len++
			}

			// The whole list is written back, replacing the previous file contents.
			file.bufferedWriter().use { out ->
				for (i in 0 until len) {
					out.write(outputList[i] + "\n")
				}
			}
		}
		return status
	}

	/**
	 * Rewrites the setting and options lines of the machine's file. For a gewicht of 0 or more it
	 * also records a weight line; a negative gewicht only updates the header. Returns SUCCESS,
	 * ERR_CREATE or ERR_PERMISSION.
	 */
	fun update_geraete_file(
		context: Context,
		geraet: String,
		einstellung: String,
		gewicht: Int,
		selected_options: String
	): ERR_Codes {
		val myname = "update_geraete_file"
		var perr: ERR_Codes

		val filename = geraet + ".dat"
		perr = ERR_Codes.SUCCESS
		val inputList = mutableListOf<String>()
		var len = 0
		val einstellung_s = einstellung.replace("\n", MY_NEWLINE)
		var geraet_line = 1
		var store_gewicht: Boolean = (gewicht >= 0)
		var update_gewicht = false

		val add_options_line = (selected_options != "")
		val options_line = if(add_options_line) "${OPTIONS}${selected_options}" else ""
		// geraet_line is fixed from the new options here; this holds because the options line in
		// the file is made to match them below.
		if (add_options_line) {
			geraet_line++
		}

		val file = File(context.filesDir, filename)
		if (!is_in_files_dir(context, file)) {
			Log.e(MYCLASS, "$myname: File $filename is outside of the files directory")
			return ERR_Codes.ERR_CREATE
		}
		if (file.exists()) {
			file.useLines { lines -> lines.forEach { inputList.add(it) } }
			len = inputList.size
			if (len > 0) {
				inputList[0] = einstellung_s
				if (len > 1) {
					val line1 = inputList[1]
					if (line1.startsWith(OPTIONS)) { // line 1 == options line
						if (add_options_line) {
							inputList[1] = options_line
						} else {
							// make sure the options are removed from geraete.dat
							inputList.removeAt(1) // removes the selected_options additional line
							len--
						}
					} else {
						if (add_options_line) {
							// make sure the options are written to geraete.dat
							inputList.add(1, options_line) // Add the selected_options additional line
							len++
						}
					}
				} else if (add_options_line) {
					assert(len==1)
					inputList.add(options_line)
					len++
				}
				// The weight is compared only when a history line exists. The same weight means
				// nothing is written, e.g. a stored 'Gewicht 40;' with gewicht 40.
				if (store_gewicht) {
					if (geraet_line < len) {
						// check if I need to write the gewicht line
						val line2 = inputList[geraet_line]
						// A missing 'Gewicht ' or ';' falls back to 100, so a history line without
						// a weight is treated as 100.
						val gewicht_val =
							line2.substringAfter("Gewicht ", "100;")
								.substringBefore(";", "100").toInt()
						store_gewicht = (gewicht_val != gewicht)
						update_gewicht = store_gewicht
					}
				}
			} else {
				// An empty file gets a fresh header; since it has no history line, a weight line
				// is appended later.
				inputList.add(einstellung_s)
				len = 1
				if (add_options_line) {
					inputList.add(options_line)
					len++
				}
			}
		} else {
			if (!file.createNewFile()) {
				Log.e(MYCLASS, "$myname: File $filename could not be created !!!")
				perr = ERR_Codes.ERR_CREATE
			} else {
				if (!(file.setWritable(true, true) and file.setReadable(true, true))) {
					Log.e(MYCLASS, "$myname: File $filename couldn't get RW permission")
					perr = ERR_Codes.ERR_PERMISSION
				} else {
					inputList.add(einstellung_s)
					len = 1
					if (add_options_line) {
						inputList.add(options_line)
						len++
					}
				}
			}
		}
		if (perr == ERR_Codes.SUCCESS) {
			// A different weight overwrites the newest history line with the update_gewicht text.
			// Without history, the create_gewicht text becomes the first history line.
			if (store_gewicht) {
				val gewicht_line = if (update_gewicht)
					context.getString(R.string.update_gewicht, gewicht)
				else
					context.getString(R.string.create_gewicht, gewicht)
				if (geraet_line < len) {
					inputList[geraet_line] = gewicht_line
				} else {
					inputList.add(gewicht_line)
				}
			}
			file.printWriter().use { out ->
				val it = inputList.iterator()
				while (it.hasNext()) {
					out.println(it.next())
				}
			}
		}
		return perr
	}

	/**
	 * Reads one machine's setting, its options without the prefix, and the newest history line.
	 * Errors are ERR_NO_FILE when there is no file, ERR_NO_CONTENT for an empty file, and
	 * ERR_NO_HISTORY when only header lines exist. The strings read so far are returned in every
	 * case.
	 */
	fun read_geraete_file(context: Context, geraet: String): Geraete_file_args {
		val filename = geraet + ".dat"
		var einstellung = ""
		var history = ""
		var perr: ERR_Codes
		var selected_options = ""

		perr = ERR_Codes.SUCCESS
		val file = File(context.filesDir, filename)
		if (file.exists()) {
			val inputList = mutableListOf<String>() // contents of the file
			file.useLines { lines -> lines.forEach { inputList.add(it) } }
			val len = inputList.size
			var geraet_line = 1
			if (len > 0) {
				einstellung = inputList[0].replace(MY_NEWLINE, "\n")
				if (len > 1) {
					val line1 = inputList[1]
					if (line1.startsWith(OPTIONS)) {
						selected_options = line1.drop(OPTIONS.length) // selected options
						geraet_line++
					}
				}
				// geraet_line is 2 when an options line was found, so history starts after it.
				if (len > geraet_line) {
					history = inputList[geraet_line]
				} else {
					perr = ERR_Codes.ERR_NO_HISTORY
				}
			} else {
				perr = ERR_Codes.ERR_NO_CONTENT
			}
		} else {
			perr = ERR_Codes.ERR_NO_FILE
		}
		return Geraete_file_args(history, einstellung, selected_options, perr)
	}

	/**
	 * Attaches a watcher to the name field, so each edit fills the setting, toggle and weight
	 * views for the machine that was typed.
	 */
	fun propose_geraete_einstellungen(
		geraet_view: EditText,
		lr_toggle_view: Switch,
		einstellung_view: EditText,
		gewicht_number: KieserPicker,
		array: Array<out String>,
		def_einstellung: String
	) {
		geraet_view.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				val geraet = s.toString()
				var einstellung = def_einstellung
				var lr_toggle = false
				// A file read runs on every text change of the name field.
				val params_read = read_geraete_file(MainActivity.appContext, geraet)
				// Only a missing or empty file falls back to the defaults; a file with a header
				// but no history still supplies its stored setting and options.
				if ((params_read.error != ERR_Codes.SUCCESS) and
					(params_read.error != ERR_Codes.ERR_NO_HISTORY)) {
					// Default entries have the form 'name: setting', so for name B3 the entry 'B3:
					// 12' yields '12'. The first matching entry wins, and without a match
					// def_einstellung stays.
					val geraet2 = "$geraet: "
					// Without a file, only the name A1 starts with the toggle on.
					lr_toggle = (geraet == "A1") // Initial value
					for (entry in array) {
						if (entry.startsWith(geraet2)) {
							einstellung = entry.drop(geraet2.length)
							break
						}
					}
				} else {
					if (params_read.einstellung != "") {
						einstellung = params_read.einstellung
					}
					if (params_read.selected_options != "") {
						if (params_read.selected_options.contains(LR_TOGGLE)) {
							lr_toggle = true
						}
					}
					// Weight of the newest history entry, or 100 when the line has no 'Gewicht '
					// value.
					val gewicht = params_read.last
						.substringAfter("Gewicht ", "100;")
						.substringBefore(";", "100").toInt()

					gewicht_number.setValue(gewicht)
				}
				lr_toggle_view.isChecked = lr_toggle
				einstellung_view.setText(einstellung)
			}
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
		})
	}

	fun read_geraete_history(context: Context, geraet: String): Geraete_history_args {
		// Returns the contents of the history file
		val filename = geraet + ".dat"
		// Strips the options and setting lines, leaving only history with the newest first. With
		// ERR_NO_HISTORY the list still holds the setting line, and after earlier errors it is
		// empty, so callers must check the error.
		var perr = ERR_Codes.SUCCESS
		val inputList = mutableListOf<String>()

		val file = File(context.filesDir, filename)
		if (file.exists()) {
			file.useLines { lines -> lines.forEach { inputList.add(it) } }
			var len = inputList.size
			if (len > 0) {
				if (len > 1) {
					val line1 = inputList[1]
					if (line1.startsWith(OPTIONS)) {
						inputList.removeAt(1) // remove the options line
						len--
					}
				}
				if (len > 1) {
					inputList.removeAt(0) // remove the einstellung line
				} else {
					perr = ERR_Codes.ERR_NO_HISTORY
				}
			} else {
				perr = ERR_Codes.ERR_NO_CONTENT
			}
		} else {
			perr = ERR_Codes.ERR_NO_FILE
		}

		return Geraete_history_args(inputList, perr)
	}

	/**
	 * Fills geraeteList from geraete_list.dat, one machine per line as 'name' or 'name, options'.
	 * For machines with the marker it ensures the machine file's options line also carries it,
	 * calling update_geraete_file with weight -1 so no history changes. The result is the code of
	 * the most recent such call, replaced by ERR_NO_CONTENT for an empty list or ERR_NO_FILE when
	 * the file is missing.
	 */
	private fun read_geraete_list(context: Context): ERR_Codes {
		var perr = ERR_Codes.SUCCESS
		val file = File(context.filesDir, list_file)
		if (file.exists()) {
			val sep = ", "
			file.bufferedReader().useLines { lines -> lines.forEach {
				var name = it
				// Example: 'A1, @LR_TOGGLE@' gives name A1 with lr_toggle true; 'B2' alone gives
				// false.
				val idx = name.indexOf(sep)
				val lr_toggle: Boolean
				if (idx!=-1) {
					val options = name.substring(idx+sep.length)
					name = name.substring(0, idx)
					lr_toggle = options.indexOf(LR_TOGGLE) != -1
				} else {
					lr_toggle = false
				}
				val m_info = Geraete_info(name)
				m_info.lr_toggle = lr_toggle
				geraeteList.add(m_info)
				if (m_info.lr_toggle) {
					// Make sure the LR toggle option is stored in [geraet].dat
					val params_read = read_geraete_file(context, name)
					val selected_options = params_read.selected_options
					if (!selected_options.contains(LR_TOGGLE)) {
						val einstellung = params_read.einstellung
						// Existing options are kept and the marker is appended after a space.
						perr = update_geraete_file(
							context,
							name,
							einstellung,
							-1,
							"$selected_options $LR_TOGGLE"
						)
					}
				}
			} }
			val len = geraeteList.size
			if (len == 0) {
				// No machine found
				perr = ERR_Codes.ERR_NO_CONTENT
			}
		} else {
			// File list_file not found
			perr = ERR_Codes.ERR_NO_FILE
		}
		return perr
	}

	fun geraete_list_exist(context: Context): Boolean {
		val file = File(context.filesDir, list_file)
		return file.exists()
	}

	/**
	 * Writes each machine name on its own line, replacing the file. A permission failure is
	 * returned, but the write still goes ahead.
	 */
	private fun write_geraete_list(context: Context): ERR_Codes {
		val myname = "write_geraete_list"
		var perr = ERR_Codes.SUCCESS
		val file = File(context.filesDir, list_file)
		if (!file.exists()) {
			if (!file.createNewFile()) {
				Log.e(MYCLASS, "$myname: File $list_file could not be created !!!")
				return ERR_Codes.ERR_CREATE
			} else {
				if (!(file.setWritable(true, true) and file.setReadable(true, true))) {
					Log.e(MYCLASS, "$myname: File $list_file couldn't get RW permission")
					perr = ERR_Codes.ERR_PERMISSION
				}
			}
		}
		file.bufferedWriter().use { out ->
			val it = geraeteList.iterator()
			while (it.hasNext()) {
				val mname = it.next().name
				out.write(mname+"\n")
			}
		}
		return perr
	}

	/**
	 * Appends the file's lines to the export writer, XML-escaped and each ending in a newline.
	 * When the file is missing it writes nothing and returns ERR_NO_FILE.
	 */
	private fun copy_file(context: Context, out: Writer, filename: String): ERR_Codes {
		var perr = ERR_Codes.SUCCESS
		val file = File(context.filesDir, filename)
		if (file.exists()) {
			val inputList = mutableListOf<String>()
			file.useLines { lines -> lines.forEach { inputList.add(it) } }
			val it = inputList.iterator()
			while (it.hasNext()) {
				out.write(TextUtils.htmlEncode(it.next())+"\n")
			}
		} else {
			// File geraet.dat not found
			perr = ERR_Codes.ERR_NO_FILE
		}
		return perr
	}

	/**
	 * Creates the file if needed and replaces its whole text with contents; a path outside
	 * filesDir gives ERR_CREATE.
	 */
	private fun create_file(context: Context, filename: String, contents: String): ERR_Codes {
		val myname = "create_file"
		var perr = ERR_Codes.SUCCESS
		val file = File(context.filesDir, filename)
		if (!is_in_files_dir(context, file)) {
			Log.e(MYCLASS, "$myname: File $filename is outside of the files directory")
			return ERR_Codes.ERR_CREATE
		}
		if (!file.exists()) {
			if (!file.createNewFile()) {
				Log.e(MYCLASS, "$myname: File $filename could not be created !!!")
				return ERR_Codes.ERR_CREATE
			} else {
				if (!(file.setWritable(true, true) and file.setReadable(true, true))) {
					Log.e(MYCLASS, "$myname: File $filename couldn't get RW permission")
					return ERR_Codes.ERR_PERMISSION
				}
			}
		}
		file.writeText(contents)
		return perr
	}

	/**
	 * Compares canonical paths, so '..' segments and links are resolved first. Appending the
	 * separator stops a sibling folder such as files2 from counting as inside files.
	 */
	private fun is_in_files_dir(context: Context, file: File): Boolean {
		val base = context.filesDir.canonicalPath
		return file.canonicalPath.startsWith(base + File.separator)
	}

	/**
	 * Rebuilds the done marks from the machine files: each machine whose newest history line is
	 * dated today is marked done now. The cursor goes to the first machine not done today or, if
	 * all are done, to the last one. Returns how many machines were marked.
	 */
	fun restart(): Int {
		var min_ger_num = -1
		var n_save = 0
		val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
		val heute = sdf.format(Date())
		for (i in geraeteList.indices) {
			val m_info = geraeteList[i]
			val params_read = read_geraete_file(MainActivity.appContext, m_info.name)
			// A line without ': ' yields a fixed old date that never equals today.
			val datum = params_read.last.substringBefore(": ", "01.01.2000")
			Log.v(MYCLASS, "date $datum heute $heute")
			if (datum == heute) {
				Log.v(MYCLASS, "geraet ${m_info.name} set done")
				geraete_index = i
				// set_geraet_done works on the cursor, so the cursor is moved onto each matching
				// machine first.
				set_geraet_done()
				n_save++
			} else if (min_ger_num < 0) {
				min_ger_num = i
			}
		}
		if (min_ger_num >= 0)
			geraete_index = min_ger_num
		else
			geraete_index = n_save - 1
		return n_save
	}

	// Exports all geraete data into the file identified by uri
	fun export_data(context: Context, uri: Uri, prefs: String): ERR_Codes {
		var perr = ERR_Codes.SUCCESS
		// File names are collected up front, so machines missing from the list can be exported
		// after the listed ones.
		val flist = context.fileList()
		try {
			context.contentResolver.openOutputStream(uri).use { stream ->
				BufferedWriter(OutputStreamWriter(stream!!)).use { out ->
					out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
					out.write("<kieser>\n")
					out.write("<version>${versioninfo.name}</version>\n") // Save version info
					/* Preferences */
					out.write("<preferences>\n")
					// history_size comes from this class; prefs is written unescaped, exactly as
					// given.
					out.write("<history_size>${history_size}</history_size>\n")
					out.write(prefs)
					out.write("</preferences>\n")
					/* Machine list */
					out.write("<machine_list>\n")
					for (m_info in geraeteList) {
						// Names are escaped here and unescaped by the parser on import, which
						// rebuilds the list from this text.
						out.write(TextUtils.htmlEncode(m_info.name)+"\n")
					}
					out.write("</machine_list>\n")
					/* All currently active machines */
					for (m_info in geraeteList) {
						val mname = m_info.name
						// Each machine element holds the XML-escaped lines of its file; import_data
						// recreates the file from that text, which the parser unescapes.
						out.write("<machine name=\"${TextUtils.htmlEncode(mname)}\">\n")
						copy_file(context, out, mname+".dat")
						out.write("</machine>\n")
					}
					/* All in-active machines */
					for (f in flist) {
						if (f.endsWith(".dat") && (f != list_file)) {
							val mname = f.dropLast(4)
							// check if mname is already contained in geraeteList
							var m2_list_found = false
							for (m2_info in geraeteList) {
								if (m2_info.name == mname) {
									m2_list_found = true
								}
							}
							if (!m2_list_found) {
								out.write("<machine name=\"${TextUtils.htmlEncode(mname)}\">\n")
								copy_file(context, out, f)
								out.write("</machine>\n")
							}
						}
					}
					out.write("</kieser>\n")
				}
			}
		} catch (e: IOException) {
			e.printStackTrace()
			perr = ERR_Codes.ERR_WRITE
		}
		return perr
	}

	// Imports all geraete data from the file identified by uri
	fun import_data(context: Context, uri: Uri): ERR_Codes {
		var perr = ERR_Codes.SUCCESS
		val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
		if (inputStream != null) {
			// A file that is no well-formed export fails the import instead of the app.
			val m1_args = try { parse(inputStream) } catch (e: XmlPullParserException) { Import_args(error = ERR_Codes.ERR_READ) }
			// Preferences are written only for values present in the export, so missing ones keep
			// their current setting.
			if (m1_args.error == ERR_Codes.SUCCESS) {
				/* Update preferences */
				val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext)
				val editor: SharedPreferences.Editor = prefs.edit()
				if (m1_args.preferences.history_size != "") {
					editor.putString(
						"history_size",
						m1_args.preferences.history_size
					)
				}
				// toBoolean gives true only for 'true', ignoring case; any other text stores
				// false.
				if (m1_args.preferences.edit_einstellung != "") {
					editor.putBoolean(
						"edit_einstellung",
						m1_args.preferences.edit_einstellung.toBoolean()
					)
				}
				if (m1_args.preferences.time4inc != "") {
					editor.putString(
						"time4inc",
						m1_args.preferences.time4inc
					)
				}
				if (m1_args.preferences.start_delay != "") {
					editor.putString(
						"start_delay",
						m1_args.preferences.start_delay
					)
				}
				if (m1_args.preferences.auto_save != "") {
					editor.putBoolean(
						"auto_save",
						m1_args.preferences.auto_save.toBoolean()
					)
				}
				if (m1_args.preferences.screen_on != "") {
					editor.putBoolean(
						"screen_on",
						m1_args.preferences.screen_on.toBoolean()
					)
				}
				// apply updates the in-memory preferences at once, so the Training calls and
				// update_history_size below see the new values.
				editor.apply()
				/* Start-up updates */
				if ((m1_args.preferences.time4inc != "")
					|| (m1_args.preferences.start_delay != "")
				) {
					Training.update_start_delay()
				}
				if (m1_args.preferences.edit_einstellung != "") {
					Training.update_edit_einstellungen()
				}
				if (m1_args.preferences.auto_save != "") {
					Training.update_auto_save()
				}
				if (m1_args.preferences.history_size != "") {
					update_history_size()
				}
				if (m1_args.preferences.screen_on != "") {
					mmainActivity!!.update_screen_on()
				}
				/* Create files */
				for (m in m1_args.machines) {
					create_file(MainActivity.appContext, "${m.name}.dat", m.contents)
				}
				// Without a machine_list, the current list and cursor stay as they were.
				if (m1_args.machine_list != "") {
					geraeteList.clear()
					// The leading newline was already dropped by readTextEntry; blank lines, such
					// as the one after the final newline, are skipped.
					val inputList = m1_args.machine_list.split("\n").toMutableList()
					for (it in inputList) {
						if (it != "") {
							val sep = ", "
							var name = it
							val idx = name.indexOf(sep)
							val lr_toggle: Boolean
							if (idx!=-1) {
								val options = name.substring(idx+sep.length)
								name = name.substring(0, idx)
								lr_toggle = options.indexOf(LR_TOGGLE) != -1
							} else {
								lr_toggle = false
							}
							// Parsed the same way as in read_geraete_list, including the marker
							// check on the machine file.
							val m_info = Geraete_info(name)
							m_info.lr_toggle = lr_toggle
							geraeteList.add(m_info)
							if (m_info.lr_toggle) {
								// Make sure the LR toggle option is stored in [geraet].dat
								val params_read = read_geraete_file(context, name)
								val selected_options = params_read.selected_options
								if (!selected_options.contains(LR_TOGGLE)) {
									val einstellung = params_read.einstellung
									perr = update_geraete_file(
										context,
										name,
										einstellung,
										-1,
										"$selected_options $LR_TOGGLE"
									)
								}
							}
						}
					}
					write_geraete_list(MainActivity.appContext)
					// Cursor back to the first machine of the new list.
					geraete_index = 0
				}
			} else {
				perr = m1_args.error
			}
		} else {
			perr = ERR_Codes.ERR_READ
		}
		return perr
	}

	/**
	 * Closes the stream when done. nextTag moves to the root element, which readKieser requires to
	 * be kieser; malformed input surfaces as XmlPullParserException.
	 */
	fun parse(inputStream: InputStream): Import_args {
		inputStream.use {
			val parser: XmlPullParser = Xml.newPullParser()
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
			parser.setInput(inputStream, null)
			parser.nextTag()
			return readKieser(parser)
		}
	}

	/**
	 * Collects the top-level children of kieser. Each reader consumes its own end tag, so the
	 * loop's next() then sees either the next child or kieser's end tag. Unknown elements are
	 * skipped whole, and a preferences error becomes the overall error unless one is already set.
	 */
	private fun readKieser(parser: XmlPullParser): Import_args {
		val m1_list: MutableList<Machine_args> = ArrayList()
		val m_args = Import_args()

		parser.require(XmlPullParser.START_TAG, ns, "kieser")
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.eventType != XmlPullParser.START_TAG) {
				continue
			}
			when (parser.name) {
				"version" -> {
					val name = parser.name // Entry
					m_args.version = readTextEntry(parser, name)
				}
				"machine" -> m1_list.add(readMachine(parser))
				"machine_list" -> {
					val name = parser.name // Entry
					m_args.machine_list = readTextEntry(parser, name)
				}
				"preferences" -> {
					val name = parser.name // Entry
					m_args.preferences = readPrefs(parser, name)
				}
				else -> skip(parser)
			}
		}
		if ((m_args.preferences.error != ERR_Codes.SUCCESS) && (m_args.error == ERR_Codes.SUCCESS)) {
			m_args.error = m_args.preferences.error
		}
		m_args.machines = m1_list
		return m_args
	}

	/**
	 * Reads the recognized preference children as text and skips unknown ones.
	 */
	private fun readPrefs(parser: XmlPullParser, name: String): Pref_args {
		val m_args = Pref_args()
		parser.require(XmlPullParser.START_TAG, ns, name)
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.eventType != XmlPullParser.START_TAG) {
				continue
			}
			val name_pref = parser.name
			when (name_pref) {
				"time4inc" -> m_args.time4inc = readTextEntry(parser, name_pref)
				"history_size" -> m_args.history_size = readTextEntry(parser, name_pref)
				"start_delay" -> m_args.start_delay= readTextEntry(parser, name_pref)
				"edit_einstellung" -> m_args.edit_einstellung= readTextEntry(parser, name_pref)
				"screen_on" -> m_args.screen_on= readTextEntry(parser, name_pref)
				"auto_save" -> m_args.auto_save= readTextEntry(parser, name_pref)
				else -> skip(parser)
			}
		}
		return m_args
	}

	/**
	 * Expects a start tag named entry, reads its single text node and requires the matching end
	 * tag. One leading newline, as export writes after opening tags, is removed.
	 */
	private fun readTextEntry(parser: XmlPullParser, entry: String): String {
		var outputText = ""
		parser.require(XmlPullParser.START_TAG, ns, entry)
		outputText = readText(parser)
		if (outputText.startsWith('\n')) {
			outputText = outputText.drop(1) // delete new-line at the beginning
		}
		parser.require(XmlPullParser.END_TAG, ns, entry)
		return outputText
	}

	private fun readMachine(parser: XmlPullParser): Machine_args {
		val m_args = Machine_args()
		parser.require(XmlPullParser.START_TAG, ns, "machine")
		// The name comes from the attribute, which export_data writes escaped and the parser
		// unescapes.
		val mname = parser.getAttributeValue(null, "name")
		m_args.name = mname
		// The contents are the escaped file lines copy_file wrote, now unescaped. After the first
		// newline is dropped they end with a newline, and create_file writes them as they are.
		m_args.contents = readText(parser)
		if (m_args.contents.startsWith('\n')) {
			m_args.contents = m_args.contents.drop(1) // delete new-line at the beginning
		}
		parser.require(XmlPullParser.END_TAG, ns, "machine")
		return m_args
	}

	/**
	 * Returns the text of an element that holds only text and leaves the parser on its end tag.
	 * For an empty element, next() already lands on the end tag and the result is empty.
	 */
	private fun readText(parser: XmlPullParser): String {
		var result = ""
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.text
			parser.nextTag()
		}
		return result
	}

	/**
	 * Skips the current element and everything nested in it by counting depth: for <a><b/></a> the
	 * count goes 1, 2, 1, 0 and stops on </a>.
	 */
	private fun skip(parser: XmlPullParser) {
		if (parser.eventType != XmlPullParser.START_TAG) {
			throw IllegalStateException()
		}
		var depth = 1
		while (depth != 0) {
			when (parser.next()) {
				XmlPullParser.END_TAG -> depth--
				XmlPullParser.START_TAG -> depth++
			}
		}
	}

	/**
	 * Order matters: the list and cursor must exist before read_geraete_list adds to them, and
	 * history_size gets its default before the preference may replace it.
	 */
	init {
		geraeteList = ArrayList()
		geraete_index = 0
		history_size = 10
		update_history_size()
		read_geraete_list(MainActivity.appContext)
	}
}
