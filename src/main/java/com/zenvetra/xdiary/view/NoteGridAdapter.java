/*
 * Feeds a note grid whose first cell is always an add button and whose remaining cells each show
 * one key/value pair as title and date. Positions are shifted by one against the notes array, and
 * note cells are recycled through a NoteViewHolder stored as the view's tag.
 */
package com.zenvetra.xdiary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvetra.xdiary.data.KeyValuePair;

import java.util.Random;

public class NoteGridAdapter extends BaseAdapter {
    
    private Context context;
    private KeyValuePair[] notes;
    
    public NoteGridAdapter(Context context, KeyValuePair[] notes) {
        super();
        this.context = context;
        this.notes = notes;
    }
    
    @Override
    public int getCount() {
        // A null array still yields one cell, the add button; three notes give a count of 4.
        return notes != null ? notes.length + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 maps to null, and position 2 maps to notes[1].
        return position == 0 ? null : notes != null ? notes[position - 1] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        final int[] backgrounds = {R.drawable.widget_4x_blue, 
                R.drawable.widget_4x_yellow, 
                R.drawable.widget_4x_green, 
                R.drawable.widget_4x_white};
        
        if (position == 0) {
            itemView = inflater.inflate(R.layout.layout_note_addbutton, null);
            // A null tag marks this view as the button, so when it comes back as convertView the
            // check below inflates a fresh note layout instead of casting it.
            itemView.setTag(null);
        } else {
            NoteViewHolder viewHolder = null;
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new NoteViewHolder(this);
                convertView = inflater.inflate(R.layout.layout_note_adapter, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.note_adapter_tview_id);
                viewHolder.dateView = (TextView) convertView.findViewById(R.id.note_adapter_date_id);
                viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.note_adapter_rlay_id);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (NoteViewHolder) convertView.getTag();
            }
            itemView = convertView;
            KeyValuePair pair = notes[position - 1];
            viewHolder.titleView.setText(pair.key);
            viewHolder.dateView.setText(pair.value);
            
            // A new random background from the four is chosen on every bind, so a note's color can
            // change when its cell is redrawn.
            Random random = new Random();
            int index = random.nextInt(backgrounds.length);
            int background = backgrounds[index];
            viewHolder.layout.setBackgroundResource(background);
        }
        return itemView;
    }
}
