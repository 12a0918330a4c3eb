/*
 * Shows named sections of cursor rows as a list of header rows and fixed-width grid rows. getCount
 * rebuilds rowCounts from cursors, and the position helpers walk the sections in insertion order
 * using those counts, so getCount must run before getView. Each section covers its header plus its
 * rows, and positions are found by subtracting whole sections until one contains the position. The
 * date view of each grid cell carries a CellTag, and onClick passes its section and index to the
 * registered ItemClickListener.
 */
package com.nortavik.kalender;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class SectionGridAdapter 
extends BaseAdapter
implements View.OnClickListener
{

/**
 * Maps each section name to its Cursor; insertion order is display order.
 */
private LinkedHashMap cursors = new LinkedHashMap();
/**
 * One width for each gap between columns, so it needs at least columnCount - 1 entries.
 */
private int spacerWidths[];
private Context context;
private ItemClickListener listener;
/**
 * Rows per section, filled only by getCount.
 */
private LinkedHashMap rowCounts = new LinkedHashMap();
private int columnCount;
private int itemWidth;

// Je Abschnitt eine Kopfzeile plus die Zeilen, die seine Einträge bei columnCount Spalten belegen
public final int getCount() {
rowCounts.clear();
int count = cursors.size();
String key;
int rowCount;
for(Iterator sections = cursors.keySet().iterator(); sections.hasNext(); count += rowCount)
{
key = (String)sections.next();
int itemCount = ((Cursor)cursors.get(key)).getCount();
// Rounds up: 10 items in 3 columns give 3 + 1 = 4 rows, so with its header that section covers 5
// positions.
rowCount = itemCount / columnCount;
if(itemCount % columnCount != 0)
rowCount++;
rowCounts.put(key, Integer.valueOf(rowCount));
}

return count;
}

public final Object getItem(int position) {
return null;
}

public final long getItemId(int position) {
return 0L;
}

public final int getViewTypeCount() {
return 2;
}

public final int getItemViewType(int position) {
return !isHeaderPosition(position) ? 1 : 0;
}

public final boolean isEnabled(int position) {
// Whole rows are not selectable; taps reach onClick through the date views instead.
return false;
}

public final View getView(int position, View convertView, ViewGroup parent) {
boolean header = isHeaderPosition(position);
View view = convertView;
if(view == null)
{
LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
// A recycled view is reused unchanged, which relies on getItemViewType keeping headers and grid
// rows apart.
view = ((View)(!header ? inflater.inflate(R.layout.list_row, null) : inflater.inflate(R.layout.section_header, null)));
if(!header)
{
LinearLayout rowLayout = (LinearLayout)view.findViewById(R.id.row_item);
  for (int i = 0; i < columnCount; i++)
  {
  View dataItem = inflater.inflate(R.layout.data_item, null);
  // Square cells alternate with spacers, so a row has 2 * columnCount - 1 children: 5 for 3
  // columns.
  rowLayout.addView(dataItem, new android.widget.LinearLayout.LayoutParams(itemWidth, itemWidth));
  if(i < columnCount - 1)
   {
    // Abstandhalter zwischen zwei Spalten
    View v = new View(context);
    rowLayout.addView(v, new android.widget.LinearLayout.LayoutParams(spacerWidths[i], rowLayout.getHeight()));
   } 
  }
}
}

String s = getSectionKey(position);
if(!header)
 {
 LinearLayout rowLayout = (LinearLayout)view;
 LinearLayout tmpR3 = ((LinearLayout)rowLayout.findViewById(R.id.row_item));
 View tmp1 = rowLayout.findViewById(R.id.row_item_divider);
 tmp1.setVisibility(View.VISIBLE);
 boolean isLast = isLastRowOfSection(position);
 int rc = getRowInSection(position);
 Cursor sdata = (Cursor)cursors.get(s);
 
// itemIndex is the cursor index of the row's first item: with 3 columns, row 2 starts at 6.
int itemIndex = columnCount * rc;
int ic = 0;
// Gerade Kindpositionen sind Datenzellen, ungerade die Abstandhalter
while (ic < columnCount * 2 - 1)
     {
       View tmpItem = tmpR3.getChildAt(ic);
       tmpItem.setVisibility(View.VISIBLE);
    
       if(ic % 2 == 0)
  { 
    if(sdata.moveToPosition(itemIndex))
    {
        sdata.getString(0);
        tmpItem.findViewById(R.id.data_item_text);
    }
   TextView date = (TextView)tmpItem.findViewById(R.id.date);
   CellTag tag = new CellTag();
   tag.section = s;
   tag.startIndex = itemIndex;
   tag.view = tmpItem;
   date.setTag(tag);
   date.setOnClickListener(this);
   int sl  = MainActivity.entries.size();
try {
String[] tt =  ((String)MainActivity.entries.get(rc)).split("\\s+");
String res = tt[4]+" "+tt[5];
}
catch(Exception e)
{
  
}  
  // The drawable is found by its name, z_ followed by itemIndex. getIdentifier gives 0 when no
  // drawable matches, and setBackgroundResource(0) removes the background.
  String imageName = "z_" + itemIndex;
  Context context = this.context;
  int resID = context.getResources().getIdentifier(imageName , "drawable", "com.exzdtgg.kalender");
  date.setBackgroundResource(resID);
   

  }
       
ic+=1;

     }
// A section's last row hides its divider and the cells after the section's final item.
if(isLast)
{
tmp1.setVisibility(View.INVISIBLE);
int count = ((Cursor)cursors.get(s)).getCount();
int m = count % columnCount;
// Child 2m - 1 is the spacer after the last used cell. With 3 columns and 7 items, m = 1, so
// children 1 to 4 are hidden and only the first cell stays. A full last row gives m = 0 and hides
// nothing.
if(m > 0)
{
  // Nicht belegte Zellen der letzten Zeile ausblenden
  for (int im = m + (m - 1); im < tmpR3.getChildCount(); im+=1)
tmpR3.getChildAt(im).setVisibility(View.INVISIBLE);
}
}
 } else
{
((TextView)view).setText(s);
}
return view;
}

private String getSectionKey(int position) {
    String key = null;
    String section;
    int rc;
    // Example with sections A (4 rows) and B: A covers positions 0 to 4, so position 7 leaves 7 -
    // 5 = 2 and falls in B. If the position is past the last section, null is returned.
    for(Iterator sections = cursors.keySet().iterator(); sections.hasNext(); position -= rc + 1)
    {
section = (String)sections.next();
rc = ((Integer)rowCounts.get(section)).intValue();
if(position < rc + 1)
{
key = section;
break;
}
}

    return key;
}

private int getRowInSection(int position)
{
String key = "";
int rc;
  for(Iterator sections = cursors.keySet().iterator(); sections.hasNext(); position -= rc + 1)
  {
    key = (String)sections.next();
    rc = ((Integer)rowCounts.get(key)).intValue();
    // Offset 0 within a section is its header, so a header gives -1 and the first grid row gives
    // 0.
    if(position < rc + 1)
      return position - 1;
  }

return -1;
}

private boolean isHeaderPosition(int position)
{
int rowCount;
boolean isHeader = false;
rowCount = 0;
String section;
// A position is a header only when the remaining offset reaches exactly 0 at the start of a
// section.
for(Iterator sections = cursors.keySet().iterator(); sections.hasNext(); position -= rowCount + 1)
{
   section = (String)sections.next();   
   rowCount = ((Integer)rowCounts.get(section)).intValue();
    if (position == 0)
     {  isHeader = true; break; }
}
return isHeader;
}

private boolean isLastRowOfSection(int position)
{
int rowCount;
boolean isLast = false;
rowCount = 0;
String section;
for(Iterator sections = cursors.keySet().iterator(); sections.hasNext(); position -= rowCount + 1)
{
    section = (String)sections.next();
    rowCount = ((Integer)rowCounts.get(section)).intValue();
    // A section's last row sits rowCount positions after its header.
    if (position == rowCount)
 {  isLast = true; break; }
}
return isLast;
}

  public static final class CellTag
    {
    String section;
    int startIndex;
    View view;
  }
  public static interface ItemClickListener 
  {
  /**
   * Receives the section name and the cursor index stored in the clicked cell's tag.
   */
  void onItemClick(String s, int i);
  } 
	

public void setItemClickListener(ItemClickListener l)
 {
   listener = l;
 }

public void onClick(View v)
 {
   // The tag is the CellTag that getView set on a date view; clicks are dropped when no listener
   // is set.
   CellTag tag = (CellTag)v.getTag();   
   if(listener != null)
     listener.onItemClick(tag.section, tag.startIndex);
 } 
}
