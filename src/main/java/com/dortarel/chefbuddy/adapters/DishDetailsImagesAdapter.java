/*
 * Lays out a dish's images as a strip capped at five cells, with a placeholder cell when there are
 * none. getItemCount and getItemViewType together fix the shape. An empty list gives one no-image
 * cell, and up to five images give one thumbnail each. More than five give four thumbnails plus a
 * last cell showing how many more exist. Taps on a thumbnail or on the last cell go through the
 * shared imageClickListener, which opens a full-screen view with the clicked position and the
 * whole image list, not only the images shown.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

public class DishDetailsImagesAdapter extends RecyclerArrayAdapter<ImageData,RecyclerView.ViewHolder> {

    //Views type
    private static final int VIEW_TYPE_IMAGES = 0;
    private static final int VIEW_TYPE_LAST_IMAGE = 1;
    private static final int VIEW_TYPE_NO_IMAGE = 2;

    private Context mContext;
    private String tag;
    private ArrayList<ImageData> imagesList;
    private Navigator navigator;
    private Preferences preferences;

    /**
     * Shared by the thumbnail and last-image holders; the user ID comes from the Preferences
     * created in the constructor.
     */
    private DishDetailsImagesAdapter.onImageClick imageClickListener = new DishDetailsImagesAdapter.onImageClick(){

        @Override
        public void imageCLicked(int adapterPosition) {
            new Navigator(mContext)
                    .gotoFullScreenImageActivity(preferences.getUserID(), adapterPosition, imagesList, null, null);
        }
    };

    public DishDetailsImagesAdapter(Context context, String tag, ArrayList<ImageData> imagesList ){
        this.mContext = context;
        this.tag = tag;
        this.imagesList = imagesList;
        preferences = new Preferences(context);
    }

    @Override
    public int getItemViewType(int position) {

        // The empty check comes first because getItemCount still returns 1 then. For example, with
        // 8 images getItemCount returns 5, positions 0 to 3 are thumbnails and position 4 is the
        // last-image cell. With exactly 5 images, position 4 falls to the final else and is a
        // plain thumbnail.
        if(imagesList.size() == 0){
            return VIEW_TYPE_NO_IMAGE;
        }
        else if(position <= 3){
            return VIEW_TYPE_IMAGES;
        }else if(imagesList.size() > 5){
            return VIEW_TYPE_LAST_IMAGE;
        }else{
            return VIEW_TYPE_IMAGES;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_IMAGES) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_images, parent, false);
            // Both clickable holder types get the same listener, so a tap is handled the same way
            // whichever cell it comes from.
            return new DishImagesViewHolder(view, imageClickListener);
        } else if(viewType == VIEW_TYPE_NO_IMAGE){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_no_images, parent, false);
            return new NoImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.last_image, parent, false);
            return new LastImageViewHolder(view, imageClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof DishImagesViewHolder) {
            DishImagesViewHolder dishImagesViewHolder = (DishImagesViewHolder) holder;
            FoodyBuddyApplication.getInstance().loadImage(dishImagesViewHolder.dishThumbNail, imagesList.get(position).getImageThumb(), R.drawable.loader);
        } else if(holder instanceof NoImageViewHolder){
            NoImageViewHolder noImageViewHolder = (NoImageViewHolder) holder;
            // Visibility is set explicitly here, so the placeholder text shows whatever its layout
            // default is.
            noImageViewHolder.noImageTextView.setVisibility(View.VISIBLE);
            noImageViewHolder.noImageTextView.setText(mContext.getString(R.string.no_images));
        }
        else {
            LastImageViewHolder lastImageViewHolder =(LastImageViewHolder)holder;
            // Unlike the thumbnails, this cell also shows a count. Position here is always 4, so
            // it loads the fifth image.
            FoodyBuddyApplication.getInstance().loadImage(lastImageViewHolder.lastImage, imagesList.get(position).getImageThumb(), R.drawable.loader);
            // Counts the images not shown in any cell. For 8 images the fifth cell shows index 4
            // and reads " +3" for indices 5 to 7.
            lastImageViewHolder.numberOfImages.setText(" +" + (imagesList.size() - 5));
        }

    }
    @Override
    public int getItemCount() {

        // Returning 1 makes room for the no-image cell, whose bind path never indexes imagesList.
        if(imagesList.size() == 0){
            return 1;
        }
        // Caps the strip at five cells and leaves the rest to the count on the last cell.
        if (imagesList.size() > 5){
            return 5;
        }
        return imagesList.size();
    }

    public interface onImageClick {
        void imageCLicked(int adapterPosition);
    }


    public class DishImagesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView dishThumbNail;
        private onImageClick onImageClick;

        public DishImagesViewHolder(View itemView, onImageClick listener) {
            super(itemView);
            dishThumbNail = itemView.findViewById(R.id.dish_thumb);
            dishThumbNail.setOnClickListener(this);
            onImageClick = listener;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            // A tap is ignored while the holder has no adapter position, for example during
            // removal.
            if (id == R.id.dish_thumb && getAdapterPosition() != RecyclerView.NO_POSITION) {
                onImageClick.imageCLicked(getAdapterPosition());
            }
        }
    }

    public class LastImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView lastImage;
        private TextView numberOfImages;
        private onImageClick onImageClick;

        public LastImageViewHolder(View itemView, onImageClick listener) {
            super(itemView);
            lastImage = itemView.findViewById(R.id.last_image);
            numberOfImages = itemView.findViewById(R.id.number_of_images);
            lastImage.setOnClickListener(this);
            numberOfImages.setOnClickListener(this);
            onImageClick = listener;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The guard runs before the switch, so it covers both the image and the count label.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // Both views open the viewer at the same position, so tapping the count behaves
            // exactly like tapping the image.
            switch (id) {

                case R.id.last_image:
                    onImageClick.imageCLicked(getAdapterPosition());
                    break;

                case R.id.number_of_images:
                    onImageClick.imageCLicked(getAdapterPosition());
                    break;
            }
        }
    }

    public class NoImageViewHolder extends RecyclerView.ViewHolder {

        private TextView noImageTextView;

        public NoImageViewHolder(View itemView) {
            super(itemView);
            noImageTextView = itemView.findViewById(R.id.no_image_text);
        }
    }

}
