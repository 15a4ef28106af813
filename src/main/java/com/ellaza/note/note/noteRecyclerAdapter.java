/*
 * Shows notes as swipeable rows, each a DragListItem wrapping the item_main layout. Tapping a row
 * opens TextActivity with the note's fields, and tapping the swiped-out hidden layout deletes the
 * note. The displayed list and the static MainActivity.mDatas are kept in step: a delete leaves
 * both, and the cache is rewritten from MainActivity.mDatas. upData swaps in another list, such as
 * a filtered one, and redraws.
 */
package com.ellaza.note.note;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.note.MainActivity;
import com.ellaza.note.R;
import com.ellaza.note.TextActivity;
import com.ellaza.note.util.dataCacheUtils;
import com.ellaza.note.view.DragListItem;

import java.util.List;

public class noteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Either MainActivity.mDatas itself or a separate list, such as a filtered one; deletes remove
     * from this list directly, so it must be modifiable.
     */
    private List<noteBean> mDatas;

    public noteRecyclerAdapter(List<noteBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the row is placed inside the DragListItem rather than in
        // the RecyclerView.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false);
        DragListItem dragListItem = new DragListItem(parent.getContext());
        dragListItem.setContentView(item);
        // ListHolder casts its root view to DragListItem, so the holder must be built from the
        // wrapper, not from the inflated row.
        return new ListHolder(dragListItem);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //holder就是我们在下面定义的ListHolder

        final ListHolder listHolder = (ListHolder) holder;
        listHolder.title.setText(mDatas.get(position).getTitle());
        listHolder.content.setText(mDatas.get(position).getContent());
        listHolder.time.setText(mDatas.get(position).getTime());

        // Keys "0" to "3" each pick one of four drawables; any other key sets no image on this
        // view.
        switch (mDatas.get(position).getHeadImage()) {
            case "0":
                listHolder.circleImageView.setImageBitmap(BitmapFactory.decodeResource(holder.itemView.getResources(), R.mipmap.x0));
                break;
            case "1":
                listHolder.circleImageView.setImageBitmap(BitmapFactory.decodeResource(holder.itemView.getResources(), R.mipmap.x1));
                break;
            case "2":
                listHolder.circleImageView.setImageBitmap(BitmapFactory.decodeResource(holder.itemView.getResources(), R.mipmap.x2));
                break;
            case "3":
                listHolder.circleImageView.setImageBitmap(BitmapFactory.decodeResource(holder.itemView.getResources(), R.mipmap.x3));
                break;
            default:
                break;
        }

        //复原被复用的DragListItem的滑动状态
        listHolder.getDragListItem().rollBack();

        listHolder.getDragListItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All extras are strings. "change" carries the note's index in MainActivity.mDatas
                // as text, also when a search shows a filtered list, and "mode" carries the head
                // image key.
                v.getContext().startActivity(new Intent(v.getContext(), TextActivity.class).putExtra("content", mDatas.get(position).getContent()).putExtra("title", mDatas.get(position).getTitle()).putExtra("change", "" + MainActivity.mDatas.indexOf(mDatas.get(position))).putExtra("mode", mDatas.get(position).getHeadImage()));
            }
        });
        listHolder.getDragListItem().getmHidenLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open swipe is reset before the row is taken out.
                listHolder.getDragListItem().rollBack(0L);
                // The note also leaves MainActivity.mDatas when a search shows a filtered list,
                // then the cache is written from MainActivity.mDatas under the key "notedata".
                noteBean note = mDatas.remove(position);
                // Compared by reference: when both names point to one list, the note is already
                // gone, so a second remove is skipped.
                if (mDatas != MainActivity.mDatas) MainActivity.mDatas.remove(note);
                notifyItemRemoved(position);
                // Rebinds every visible row after the shift, so each row's click listeners capture
                // its new position.
                notifyDataSetChanged();
                dataCacheUtils.saveListCache(v.getContext(), MainActivity.mDatas, "notedata");
            }
        });
    }

    //更新数据
    public void upData(List<noteBean> data) {
        // The list is stored, not copied, so later deletes change the caller's list.
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Follows whichever list upData last set, so the count drops as notes are deleted.
        return mDatas.size();
    }

    class ListHolder extends RecyclerView.ViewHolder {
        TextView title, content, time;
        ImageView circleImageView;
        DragListItem dragListItem;

        public ListHolder(View item) {
            super(item);
            // Safe only because onCreateViewHolder always passes a DragListItem as the root.
            dragListItem = (DragListItem) item;
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
            circleImageView = itemView.findViewById(R.id.circleImageView);
        }

        public DragListItem getDragListItem() {
            return dragListItem;
        }
    }
}
