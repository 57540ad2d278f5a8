/*
 * Feeds an ExpandableListView from two parallel lists: groupList holds one header per group, and
 * childList holds that group's items at the same index. Each group or child view is either
 * inflated from the layout id passed in (groupID or childID) or reused from convertView. Only its
 * view_title or view_content TextView is then filled. Observer registration and the expand and
 * collapse callbacks do nothing, so later changes to the lists are not reported to the view.
 */
package zallatra.dehm.com.osaccount.mysystem.Adapter

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListAdapter
import android.widget.TextView
import zallatra.dehm.com.osaccount.R

/**
 * childList needs at least groupList.size entries, because getChild and getChildrenCount index it
 * by group position; for example, three groups need three inner lists.
 */
class ExAdapter(val groupList: List<GroupBean>, val childList: List<List<ItemBean>>
                ,val context:Context,val groupID:Int,val childID:Int) : ExpandableListAdapter {

    override fun getGroup(groupPosition: Int): Any {
        return groupList[groupPosition]
    }

    override fun isEmpty(): Boolean {
        return false
    }

    /**
     * Child ids are plain positions within their group, so the same ids repeat across groups,
     * which fits hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return childList[groupPosition][childPosition]
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?,
                              parent: ViewGroup?): View {
        // A recycled convertView is reused without checking which layout it came from, so
        // view_title must exist in the groupID layout.
        val view: View = convertView ?: LayoutInflater.from(context).inflate(groupID,parent,false)
        val bean = getGroup(groupPosition) as GroupBean
        val textView = view.findViewById<TextView>(R.id.view_title)
        textView.text = bean.title
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun onGroupCollapsed(groupPosition: Int) {


    }

    override fun onGroupExpanded(groupPosition: Int) {

    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {

    }

    override fun getCombinedChildId(groupId: Long, childId: Long): Long {
        return 0
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {

    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Throws IndexOutOfBoundsException when childList is shorter than groupList.
        return childList[groupPosition].size
    }

    override fun getGroupCount(): Int {
        return groupList.size
    }

    override fun getCombinedGroupId(groupId: Long): Long {
        return 0
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean,
                              convertView: View?, parent: ViewGroup?): View {
        // Same reuse rule as group views: the childID layout must contain view_content.
        val view: View = convertView ?: LayoutInflater.from(context).inflate(childID,parent,false)
        val bean = getChild(groupPosition,childPosition) as ItemBean
        val textView = view.findViewById<TextView>(R.id.view_content)
        textView.text = bean.content
        return view
    }
}
