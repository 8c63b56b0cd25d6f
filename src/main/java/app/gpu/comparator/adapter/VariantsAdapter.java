/*
 * Drives a one-group expandable list. The single header shows name with open and close icons, and
 * its children are the GpuKeyValue pairs in variants, one key and value row each.
 * ComparatorExpandableAdapter nests it inside a child row to show a GpuGroup that holds several
 * items.
 */
package app.gpu.comparator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarel.gpul.R;

import app.model.GpuKeyValue;

import java.util.ArrayList;

public class VariantsAdapter extends BaseExpandableListAdapter 
{
	public LayoutInflater inflater;
	public String name;
	/**
	 * Held by reference, not copied; the children follow this list's order and size.
	 */
	public ArrayList<GpuKeyValue> variants;
	
	public VariantsAdapter(String name, ArrayList<GpuKeyValue> variants, Context context)
	{
		this.name = name;
		this.variants = variants;
		inflater = LayoutInflater.from(context); 
	}

	/**
	 * groupPosition is ignored because there is only one group.
	 */
	public Object getChild(int groupPosition, int childPosition) {
        return variants.get(childPosition);
    }
 
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
 
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) 
    {  		
    	VariantHolder variantHolder = null;
        // A row's two text views are found once at inflation and kept in its tag for reuse.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.comparator_child_item_variants, null);
        	variantHolder = new VariantHolder();
        	variantHolder.keyView = (TextView) convertView.findViewById(R.id.txtComparatorChildKey);
        	variantHolder.valueView = (TextView) convertView.findViewById(R.id.txtComparatorChildValue);
        	convertView.setTag(variantHolder);
        } 
        else variantHolder = (VariantHolder)convertView.getTag();	
        
        GpuKeyValue gpuKeyValue = variants.get(childPosition);
        if (gpuKeyValue != null)
        {
        	// The key and value of the pair fill the row's two text views.
        	variantHolder.keyView.setText(gpuKeyValue.key);
        	variantHolder.valueView.setText(gpuKeyValue.value);
        }
    	
        return convertView;
    }
 
    public int getChildrenCount(int groupPosition) {
        return variants.size();
    }
 
    public Object getGroup(int groupPosition) {
        return name;
    }
    public int getGroupCount() {
        // There is always one group, so groupPosition in the other methods can only be 0.
        return 1;
    }
 
    public long getGroupId(int groupPosition) {
        // Ids are positions, and hasStableIds reports true on that basis.
        return groupPosition;
    }
    
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
    {              
    	VariantGroupHolder variantGroupHolder = null;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.comparator_child_item_group_variants, null);
        	
        	variantGroupHolder = new VariantGroupHolder();
        	variantGroupHolder.titleView = (TextView) convertView.findViewById(R.id.txtComparatorSpecName);
        	variantGroupHolder.closeIndicator = (ImageView) convertView.findViewById(R.id.groupIndicatorClose);
        	variantGroupHolder.openIndicator = (ImageView) convertView.findViewById(R.id.groupIndicatorOpen);
        	convertView.setTag(variantGroupHolder);
        } 
        else variantGroupHolder = (VariantGroupHolder)convertView.getTag();	
        
        // The open icon shows while the group is expanded and the close icon while it is
        // collapsed, never both.
        if( isExpanded ){    
        	variantGroupHolder.openIndicator.setVisibility(View.VISIBLE);
        	variantGroupHolder.closeIndicator.setVisibility(View.GONE);
        }else{
        	variantGroupHolder.openIndicator.setVisibility(View.GONE);
        	variantGroupHolder.closeIndicator.setVisibility(View.VISIBLE);
        }

        // The title is read from name on every bind, recycled view or not.
        variantGroupHolder.titleView.setText(name);

        return convertView;
    }
 
    public boolean hasStableIds() {
        return true;
    }	
	
	public static class VariantGroupHolder
	{
		public TextView titleView;
		public ImageView closeIndicator;
		public ImageView openIndicator;
	}
	
	public static class VariantHolder 
    {
		public TextView keyView;
		public TextView valueView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
	  return true;
	}
}
