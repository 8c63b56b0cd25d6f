/*
 * Builds an expandable comparison list where each header, a GpuVariant, opens into the GpuGroup
 * rows stored in childrenByGroup under its label. Each child picks one of three layouts. Children
 * of the group at position 1 are name rows, a GpuGroup with one item is a key and value row, and a
 * GpuGroup with several items becomes a nested ExpandedListView driven by a new VariantsAdapter.
 * Header layout follows the GpuVariant's value: 0 is an expandable spec header with open and close
 * icons, and 1 is a plain title.
 */
package app.gpu.comparator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarel.gpul.R;

import app.model.GpuGroup;
import app.model.GpuVariant;
import app.widget.ExpandedListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ComparatorExpandableAdapter extends BaseExpandableListAdapter{

	public Context context;
    public LayoutInflater inflater;
    public ArrayList<GpuVariant> groups;
    /**
     * Keyed by GpuVariant.label; each list holds the children of that header in display order.
     */
    public HashMap<String, ArrayList<GpuGroup>> childrenByGroup;
     
    public ComparatorExpandableAdapter(ArrayList<GpuVariant> groups, HashMap<String, ArrayList<GpuGroup>> childrenByGroup, Context context)
    {
            this.groups = groups;
            this.childrenByGroup = childrenByGroup;
            
            this.context = context;
            inflater = LayoutInflater.from(context); 
    }
     
    /**
     * List.get throws if childPosition is outside the label's list; getChildrenCount gives the
     * valid range.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groups.get(groupPosition).label).get(childPosition);
    }
    
    @Override
    public int getChildTypeCount() {
    	
        // Three child types are declared to match the values 0, 1 and 2 from getChildType, so a
        // recycled view is only handed back for the same kind of row.
        return 3;
    }
    
    /* 0: single value row, 1: nested list of variants, 2: name row */
    public int getChildType(int groupPosition, int childPosition)
    {
            GpuGroup gpuGroup = (GpuGroup) getChild(groupPosition, childPosition);
            // Position decides first: every child of the second header is a name row, whatever its
            // item count. Example: a GpuGroup with three items is type 1 under header 0 but type 2
            // under header 1.
            if (groupPosition == 1)
                return 2;
            else if(gpuGroup.items.size() == 1)
                return 0;
            else return 1;
    }
 
    public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
    }
 
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) 
    {  
        ExpandableListView expandedList = null;
        GpuGroup gpuGroup = (GpuGroup) getChild(groupPosition, childPosition);
                 int type = getChildType(groupPosition, childPosition);
                // For the nested-list type, a recycled view is itself the list and is reused as
                // is.
                if (type == 1) expandedList = (ExpandedListView)convertView;
                /* no view to reuse */
                if (convertView == null) {
                        switch (type)
                        {
                        case 0:
                                // The text rows use no holder, so their views are looked up on
                                // every bind.
                                convertView = inflater.inflate(R.layout.comparator_root_item_gpus, null);
                                break;
                        case 1:
                                expandedList = new ExpandedListView(context);
                                break;
                        case 2:
                                convertView = inflater.inflate(R.layout.comparator_root_item_name_gpus, null);
                                break;
                        }
                    }
                switch (type)
                {
                    case 0:
                        if (convertView != null)
                        {
                            TextView txtKey = (TextView) convertView.findViewById(R.id.txtComparatorChildKey);
                            TextView txtValue = (TextView) convertView.findViewById(R.id.txtComparatorChildValue);
                            txtKey.setText(gpuGroup.title);
                            // Only the first item's value is shown; type 0 is chosen only when the
                            // list has exactly one item.
                            txtValue.setText(gpuGroup.items.get(0).value);
                        }
                        break;
                    case 1:
                        // A fresh VariantsAdapter is set on each bind, so a recycled nested list
                        // shows this group's items rather than the previous ones. The default
                        // group indicator is removed because the nested header draws its own open
                        // and close icons.
                        VariantsAdapter adapter = new VariantsAdapter(gpuGroup.title, gpuGroup.items, context);
                        expandedList.setAdapter(adapter);
                        expandedList.setGroupIndicator(null);
                        convertView = expandedList;
                        break;
                    case 2:
                        if (convertView != null)
                        {
                            TextView txtGpuName = (TextView) convertView.findViewById(R.id.txtComparatorChildKey);
                            txtGpuName.setText(gpuGroup.title);
                        }
                        break;
                }
            return convertView;
    }
 
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
 
    @Override
    public int getGroupTypeCount() {

        return 2;
    }
 
    public int getGroupCount() {
        return groups.size();
    }
 
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    
    public int getChildrenCount(int groupPosition) {
        // The child count comes straight from the list size, so a label with an empty list gives a
        // header with nothing to expand.
        return childrenByGroup.get(groups.get(groupPosition).label).size();
    }
    
    public int getGroupType(int groupPosition)
    {
    	// The header type is the variant's value; getGroupTypeCount of 2 allows 0 and 1.
    	return (groups.get(groupPosition).value);
    }
    
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
    {   	
        GroupHolder groupHolder = null;
        SpecHolder specHolder = null;
        GpuVariant variant;
    	
    	int type = groups.get(groupPosition).value;
    	switch(type)
    	{
	    	case 0: // expandable spec header
		        if (convertView == null) {
                    convertView = inflater.inflate(R.layout.comparator_root_item_spec, null);

		        	specHolder = new SpecHolder();
		        	specHolder.titleView = (TextView) convertView.findViewById(R.id.txtComparatorGroup);
		        	specHolder.closeIndicator = (ImageView) convertView.findViewById(R.id.groupIndicatorClose);
		        	specHolder.openIndicator = (ImageView) convertView.findViewById(R.id.groupIndicatorOpen);

                    convertView.setTag(specHolder);
		        } 
		        else specHolder = (SpecHolder)convertView.getTag();	
		        
		        // Only one of the two indicator images is visible at a time, chosen by the
		        // expanded state.
		        if( isExpanded ){
		        	specHolder.openIndicator.setVisibility(View.VISIBLE);
		        	specHolder.closeIndicator.setVisibility(View.GONE);
		        }
                else{
		        	specHolder.openIndicator.setVisibility(View.GONE);
		        	specHolder.closeIndicator.setVisibility(View.VISIBLE);
		        }

                variant =  groups.get(groupPosition);
                if (variant != null)
                {
                    specHolder.titleView.setText(variant.detail);
                }
	    		break;
	    	case 1: // plain group header
		        if (convertView == null) {
                    convertView = inflater.inflate(R.layout.comparator_root_item_group, null);

                    groupHolder = new GroupHolder();
                    groupHolder.titleView = (TextView) convertView.findViewById(R.id.txtComparatorGroup);

                    convertView.setTag(groupHolder);
		        } 
		        else groupHolder = (GroupHolder)convertView.getTag();	
		        
                variant =  groups.get(groupPosition);
		        if (variant != null)
                {
		        	groupHolder.titleView.setText(variant.detail);
                }
	    		break; 		    		
    	}

        return convertView;
    }
     
    public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
    }
 
    public boolean hasStableIds() {
            // Ids are positions, for groups and children alike.
            return true;
    }	
    
    public static class GroupHolder
   	{
   		public TextView titleView;
   	}	
	
	public static class SpecHolder
	{
		public TextView titleView;
		public ImageView closeIndicator;
		public ImageView openIndicator;
	}

}
