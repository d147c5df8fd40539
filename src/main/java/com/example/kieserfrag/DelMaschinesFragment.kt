/*
 * Lets the user mark machines from globalGeraete for deletion and then either apply or discard the
 * marks. onCreate sizes one flag per machine in deleted and loads the two icons. onViewCreated
 * builds a two-row legend and calls display_list, which redraws every row from those flags. Each
 * icon click toggles one flag and redraws the table. OK removes the marked machines from the
 * highest index down and leaves the screen, while cancel leaves without changing anything.
 */
package com.example.kieserfrag

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class DelMaschinesFragment : Fragment(), View.OnClickListener
{

    // Read once, when the fragment object is constructed. If it is 0, deleted is never
    // initialized, so every use of deleted and table_view is guarded by count > 0.
    private val count: Int = globalGeraete!!.count()
    private lateinit var table_view: TableLayout
    private lateinit var expl_view: TableLayout
    private lateinit var change_view: TextView
    private lateinit var button_ok: Button
    private lateinit var button_notok: Button
    private lateinit var delete_img: Drawable
    private lateinit var add_img: Drawable
    private lateinit var deleted: BooleanArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (count > 0)
        {
            // One flag per machine, and true means marked for deletion. It is indexed by the value
            // that display_list stores as the icon's tag.
            deleted = BooleanArray(count) { false }
        }
        // Loaded once and shared by all rows. The remove icon appears on kept rows, and the add
        // icon offers undo on marked rows.
        delete_img = ContextCompat.getDrawable(MainActivity.appContext,
            R.drawable.ic_baseline_remove_circle_outline_24)!!
        add_img = ContextCompat.getDrawable(MainActivity.appContext,
            R.drawable.ic_baseline_add_circle_outline_24)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_del_maschines, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val del_txt = getString(R.string.del_expl_del)
        val undo_txt = getString(R.string.del_expl_undo)
        val expl_txt = arrayOf(del_txt, undo_txt)
        super.onViewCreated(view, savedInstanceState)
        // Set click listeners
        button_ok = view.findViewById<Button>(R.id.button_del_machine_ok)
        button_notok = view.findViewById<Button>(R.id.button_del_machine_notok)
        button_ok.setOnClickListener(this)
        change_view= view.findViewById<TextView>(R.id.change_mach_view)

        // With no machines, only the OK button gets a listener, cancel is hidden, and no list is
        // built.
        if (count > 0) {
            button_notok.setOnClickListener(this)
            table_view = view.findViewById<TableLayout>(R.id.table_view)
            expl_view = view.findViewById<TableLayout>(R.id.exp_mach_view)
            change_view.text = getString(R.string.del_expl)

            val img_tint = ContextCompat.getColor(MainActivity.appContext, R.color.black)

            // Builds a fixed legend from the row layout. Row 0 pairs the remove icon with the
            // delete text, and row 1 pairs the add icon with the undo text, both using the left
            // image.
            for (ae in 0..1) {
                val explainrow = LayoutInflater.from(MainActivity.appContext)
                                            .inflate(R.layout.machine_del, null)
                val name_view = explainrow.findViewById<TextView>(R.id.name_view)
                val del_view: ImageView = explainrow.findViewById<ImageView>(R.id.del_view_left)
                name_view.setTextColor(my_foreground_color)
                name_view.text = expl_txt[ae]
                name_view.setPadding(0, 0, 0, 0)
                del_view.setColorFilter(img_tint)
                del_view.setVisibility(View.VISIBLE)
                if (ae==0) {
                    del_view.setImageDrawable(delete_img)
                } else {
                    del_view.setImageDrawable(add_img)
                }
                expl_view.addView(explainrow)
            }

            display_list()
        }
        else
        {
            val err_txt = getString(R.string.machine_file_empty)
            button_notok.visibility = View.INVISIBLE
            change_view.text = err_txt
        }

    }

    private fun display_list()
    {
        // Callers must check count first, because deleted and table_view exist only when it is
        // positive.
        assert(count > 0)

        val img_tint = ContextCompat.getColor(MainActivity.appContext, R.color.black)
        // Appends one row per index without clearing the table, so callers that redraw must call
        // removeAllViews first or rows would repeat.
        for (i in globalGeraete!!.get_geraete_indices()) {
            val inflater = LayoutInflater.from(MainActivity.appContext)
            val row = inflater.inflate(R.layout.machine_del, null)
            val geraet = globalGeraete!!.get_geraet_with_index(i)
            val name_view = row.findViewById<TextView>(R.id.name_view)

            // Wir haben 2 Bilder und zeigen nur jeweils eines an
            val del_view: ImageView = if (i % 2 == 0) {
                //Index                         0, 2, 4
                row.findViewById<ImageView>(R.id.del_view_left)
            } else {
                //Index                         1, 3, 5
                row.findViewById<ImageView>(R.id.del_view_right)
            }
            name_view.text = geraet.name
            // The tag carries the index to onClick, which uses it to find the flag to toggle.
            del_view.tag = i
            del_view.setColorFilter(img_tint)
            del_view.setOnClickListener(this)
            del_view.visibility = View.VISIBLE
            // A marked row gets the add icon and a red name. Clicking it again clears the flag,
            // which restores the remove icon and the foreground colour.
            if (deleted[i]) {
                del_view.setImageDrawable(add_img)
                name_view.setTextColor(Color.RED)
            } else {
                del_view.setImageDrawable(delete_img)
                name_view.setTextColor(my_foreground_color)
            }
            table_view.addView(row)
        }
    }

    companion object {
        private const val MYCLASS = "DelMachinesFragment"
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.button_del_machine_ok -> {
                    // The loop needs deleted, which exists only when there are machines. An empty
                    // list just falls through to leaving the screen.
                    if (count > 0)
                    {
                        for (i in deleted.size-1 downTo 0) {
                            // So von hinten, damit die Indices in der Liste nicht
                            // bei jedem Löschen neu sortiert werden müssen -
                            // Also geht es nur richtig, wenn man von hinten löscht ...
                            if (deleted[i]) {
                                globalGeraete!!.del_geraet(i)
                            }
                        }
                    }
                    // Returns to the previous screen after the deletions. Marks that were not
                    // applied are lost with the fragment.
                    requireActivity().onBackPressed()
                }
                R.id.button_del_machine_notok -> {
                    requireActivity().onBackPressed()
                }
                // The left and right icons are handled the same way: flip the flag for the tagged
                // index and rebuild the whole table.
                R.id.del_view_left -> {
                    val i = v.tag as Int
                    deleted[i] = ! deleted[i]
                    table_view.removeAllViews()
                    display_list()
                }
                R.id.del_view_right -> {
                    val i = v.tag as Int
                    deleted[i] = ! deleted[i]
                    table_view.removeAllViews()
                    display_list()
                }
            }
        }
    }
}
