/*
 * Feeds a two-GPU comparison screen built as an expandable list. Each GpuVariant in groups is a
 * header whose value picks its layout: 0 is an expandable spec header with one child, and 1 is a
 * plain header with no children. That child is the GpuListItem stored in childrenByGroup under the
 * header's label, and its own value picks either a row of two GPU names or a pair of variant
 * spinners. Spinner choices start from variantSelection, and changes go out through
 * SelectionListener with 1 or 2 for the first or second GPU plus the chosen index.
 */
package app.gpu.comparator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvarel.gpul.R;

import app.model.GpuListItem;
import app.model.GpuSelection;
import app.model.GpuVariant;

import java.util.ArrayList;
import java.util.HashMap;

public class ComparatorAdapter extends BaseExpandableListAdapter {

    /**
     * Called with the GPU whose spinner changed (1 or 2) and the new index into that spinner's
     * list.
     */
    public interface SelectionListener { void setVariant(int gpuVariant, int newVariant); }
	
	public SelectionListener listener;
    public LayoutInflater inflater;

	public Context context;
	public ArrayList<GpuVariant> groups;
    /**
     * Keyed by GpuVariant.label, with one item per label; that item is the single child of the
     * matching group.
     */
    public HashMap<String, GpuListItem> childrenByGroup;
    public GpuSelection variantSelection;
	
	public ComparatorAdapter(ArrayList<GpuVariant> groups, HashMap<String, GpuListItem> childrenByGroup, GpuSelection variantSelection, Context context, SelectionListener listener)
	{
		this.groups = groups;
        this.childrenByGroup = childrenByGroup;
		this.variantSelection = variantSelection;
		
		this.context = context;
		inflater = LayoutInflater.from(context); 
		
		this.listener = listener;
	} 
		
    /**
     * childPosition is not used: a group has at most one child, so the label lookup alone finds
     * it. HashMap.get returns null when the label has no entry.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groups.get(groupPosition).label);
    }
    
    /**
     * The child item's value doubles as the view type. It has to stay within 0..1 to match
     * getChildTypeCount, because the list recycles views per type.
     */
    public int getChildType (int groupPosition, int childPosition)
    {
    	GpuListItem item = (GpuListItem) getChild(groupPosition, childPosition);
    	return item.value;
    }
 
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
 
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) 
    {  
    	int type = getChildType(groupPosition, childPosition);

    	switch(type)
    	{
	    	case 0: // GPU names row
	    		ChildHolder childHolder = null;
		        if (convertView == null) {
		        	convertView = inflater.inflate(R.layout.comparator2gpu_root_item_gpus, null);
		        	
		        	childHolder = new ChildHolder();
		        	childHolder.labelView = (TextView) convertView.findViewById(R.id.txtComparatorChildValue1);
		        	childHolder.valueView = (TextView) convertView.findViewById(R.id.txtComparatorChildValue2);
		        	convertView.setTag(childHolder);
		        } 
		        else childHolder = (ChildHolder)convertView.getTag();	
		        
		        // The item fills both text views: label goes to the first value field and detail
		        // to the second.
		        GpuListItem gpuItem = ((GpuListItem)getChild(groupPosition, childPosition));
		        if (gpuItem != null)
		        {
		        	childHolder.labelView.setText(gpuItem.label);
		        	childHolder.valueView.setText(gpuItem.detail);
		        }
	    		break;	            	
	    	case 1: // variant selectors for both GPUs
	    		SpinnerHolder spinnerHolder = null;
		        if (convertView == null) {
		        	convertView = inflater.inflate(R.layout.comparator_root_item_selectvariant, null);
		        	spinnerHolder = new SpinnerHolder();
		        	spinnerHolder.firstSpinner = (Spinner) convertView.findViewById(R.id.spVariantsGPU1);
		        	spinnerHolder.secondSpinner = (Spinner) convertView.findViewById(R.id.spVariantsGPU2);
		        	convertView.setTag(spinnerHolder);
		        } 
		        else spinnerHolder = (SpinnerHolder)convertView.getTag();	
		        
		        // A spinner with one option or none is disabled and gets no adapter. The first
		        // spinner lists variantSelection.names and starts at minValue.
		        if (variantSelection.names.size() > 1)
		        {
		        	ArrayAdapter<String> adapterVariant1 = new ArrayAdapter<String>(context , R.layout.simple_spinner_item, variantSelection.names);
		        	adapterVariant1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		        	spinnerHolder.firstSpinner.setAdapter(adapterVariant1);
		        	spinnerHolder.firstSpinner.setSelection(variantSelection.minValue);
		        	// Spinner reports its current selection to a newly attached listener after
		        	// layout, and the minValue check drops that report. Example: with minValue 2,
		        	// the initial report of item 2 sends nothing, while picking item 0 calls
		        	// setVariant(1, 0).
		        	spinnerHolder.firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		        	{
	    				@Override
	    				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	    				{
	    					// The first argument 1 marks the first GPU's spinner.
	    					if (variantSelection.minValue != position) listener.setVariant(1, position);	    					
	    				}
	    				@Override
	    				public void onNothingSelected(AdapterView<?> parent) { }
		        	});
		        }
		        else 
		        {
		        	spinnerHolder.firstSpinner.setEnabled(false);
		        } 
		        
		        // The second spinner follows the same steps, but lists variantSelection.values,
		        // starts at maxValue and reports with GPU number 2.
		        if (variantSelection.values.size() > 1)
		        {
		        	ArrayAdapter<String> adapterVariant2 = new ArrayAdapter<String>(context , R.layout.simple_spinner_item, variantSelection.values);
		        	adapterVariant2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		        	spinnerHolder.secondSpinner.setAdapter(adapterVariant2);
		        	spinnerHolder.secondSpinner.setSelection(variantSelection.maxValue);
		        	spinnerHolder.secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		        	{
	    				@Override
	    				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	    				{	
	    					if (variantSelection.maxValue != position) listener.setVariant(2, position);	    						
	    				}
	    				@Override
	    				public void onNothingSelected(AdapterView<?> parent) { }
		        	});
		        }
		        else 
		        {
		        	spinnerHolder.secondSpinner.setEnabled(false);
		        }
	    		break;
    	}
    	
        return convertView;
    }
 
    /**
     * Example: a header with value 0 gets its one child, while a header with value 1 gets none, so
     * only spec headers expand.
     */
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).value == 0)
        	return 1;
        else return 0;
    }
 
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
 
    public int getGroupCount() {
        return groups.size();
    }
    
    /**
     * The group type is the header's value (0 spec, 1 plain), which matches the getGroupTypeCount
     * of 2.
     */
    public int getGroupType(int groupPosition)
    {
    	return (groups.get(groupPosition).value);
    }
 
    /**
     * Ids are just positions in groups; hasStableIds reports true on that basis.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
    {   	
    	GpuVariant variant = groups.get(groupPosition);
    	int type = groups.get(groupPosition).value;
    	switch(type)
    	{
			case 0: // expandable spec header
				SpecHolder specHolder = null;
		        if (convertView == null) {
		        	convertView = inflater.inflate(R.layout.comparator_root_item_spec, null);
		        	
		        	specHolder = new SpecHolder();
		        	specHolder.titleView = (TextView) convertView.findViewById(R.id.txtComparatorGroup);
		        	specHolder.closeIndicator = (ImageView) convertView.findViewById(R.id.groupIndicatorClose);
		        	specHolder.openIndicator = (ImageView) convertView.findViewById(R.id.groupIndicatorOpen);
		        	convertView.setTag(specHolder);
		        } 
		        else specHolder = (SpecHolder)convertView.getTag();	
		        
		        // The two indicator images are swapped by visibility, so exactly one shows for the
		        // open or closed state.
		        if( isExpanded ){    
		        	specHolder.openIndicator.setVisibility(View.VISIBLE);
		        	specHolder.closeIndicator.setVisibility(View.GONE);
		        }else{
		        	specHolder.openIndicator.setVisibility(View.GONE);
		        	specHolder.closeIndicator.setVisibility(View.VISIBLE);
		        }
		        
		        if (variant != null)
		        	specHolder.titleView.setText(variant.detail);
				break;
			case 1: // plain group header
				GroupHolder groupHolder = null;
		        if (convertView == null) {
		        	convertView = inflater.inflate(R.layout.comparator_root_item_group, null);
		        	
		        	groupHolder = new GroupHolder();
		        	groupHolder.titleView = (TextView) convertView.findViewById(R.id.txtComparatorGroup);
		        	convertView.setTag(groupHolder);
		        } 
		        else groupHolder = (GroupHolder)convertView.getTag();	
		        
		        if (variant != null)
		        	groupHolder.titleView.setText(variant.detail);
				break;		
    	}

        return convertView;
    }
 
    public boolean hasStableIds() {
        return true;
    }
    
    @Override
    public int getChildTypeCount() {

        return 2;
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
	
	public static class ChildHolder 
    {
		public TextView labelView;
		public TextView valueView;
	}
	
	public static class SpinnerHolder
	{
		public Spinner firstSpinner;
		public Spinner secondSpinner;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
	  return true;
	}

	@Override
	public int getGroupTypeCount() {
		return 2;
	}
}
