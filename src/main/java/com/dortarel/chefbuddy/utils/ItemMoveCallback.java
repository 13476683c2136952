/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper, forwarding touch events to
 * one of three adapter contracts. Each constructor stores exactly one contract and leaves the
 * other two null. onMove picks its target by which field is set, while onSelectedChanged and
 * clearView pick by the ViewHolder's runtime type, so an instance must be built with the contract
 * matching the adapter whose holders it will see. A drag starts on long press and moves only
 * vertically; the helper then calls onRowSelected as the drag begins, onRowMoved for each position
 * swap, and onRowClear when the row is dropped.
 */
package com.dortarel.chefbuddy.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.freetools.adapters.StoreCollectionProductCategoriesAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreCollectionsAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreProductViewsAdapter;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    /**
     * Only one of these three is non-null per instance, set by whichever constructor was used.
     */
    private ItemTouchHelperContract mAdapter;
    private CategoryReorderHelperContract categoryAdapter;
    private ProductReorderHelperContract productAdapter;

    public ItemMoveCallback(ItemTouchHelperContract mAdapter) {
        this.mAdapter = mAdapter;
    }

    public ItemMoveCallback(CategoryReorderHelperContract categoryAdapter) {
        this.categoryAdapter = categoryAdapter;
    }

    public ItemMoveCallback(ProductReorderHelperContract productAdapter) {
        this.productAdapter = productAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Up and down are the allowed drag directions, and zero turns off every swipe direction,
        // which agrees with isItemViewSwipeEnabled returning false.
        return makeMovementFlags(ItemTouchHelper.UP |
                                         ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolderA, @NonNull RecyclerView.ViewHolder viewHolderB) {
        // A holder that is not yet bound or has already been removed reports NO_POSITION (-1).
        // Returning false rejects the move, so the adapter never receives -1 as an index.
        if (viewHolderA.getAdapterPosition() == RecyclerView.NO_POSITION || viewHolderB.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return false;
        }
        // Exactly one branch runs because only one contract is set. Returning true tells
        // ItemTouchHelper the adapter applied the move, which lets it keep tracking the dragged
        // row at its new position.
        if (mAdapter != null) {
            mAdapter.onRowMoved(viewHolderA.getAdapterPosition(), viewHolderB.getAdapterPosition());
        } else if (productAdapter != null){
            productAdapter.onRowMoved(viewHolderA.getAdapterPosition(), viewHolderB.getAdapterPosition());
        } else if (categoryAdapter != null) {
            categoryAdapter.onRowMoved(viewHolderA.getAdapterPosition(), viewHolderB.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Do nothing
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // The end of a drag arrives as ACTION_STATE_IDLE and is skipped here because clearView
        // reports the drop. The super call stays after the dispatch so the helper's own selection
        // handling still runs.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof StoreCollectionsAdapter.ViewHolder) {
                StoreCollectionsAdapter.ViewHolder collectionViewHolder = (StoreCollectionsAdapter.ViewHolder) viewHolder;
                mAdapter.onRowSelected(collectionViewHolder);
            } else if (viewHolder instanceof StoreProductViewsAdapter.ViewHolder) {
                StoreProductViewsAdapter.ViewHolder collectionViewHolder = (StoreProductViewsAdapter.ViewHolder) viewHolder;
                productAdapter.onRowSelected(collectionViewHolder);
            } else if (viewHolder instanceof StoreCollectionProductCategoriesAdapter.ViewHolder) {
                StoreCollectionProductCategoriesAdapter.ViewHolder collectionViewHolder = (StoreCollectionProductCategoriesAdapter.ViewHolder) viewHolder;
                categoryAdapter.onRowSelected(collectionViewHolder);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // super.clearView runs first to reset the dragged view's appearance before the contract is
        // told the row was released.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof StoreCollectionsAdapter.ViewHolder) {
            StoreCollectionsAdapter.ViewHolder collectionViewHolder = (StoreCollectionsAdapter.ViewHolder) viewHolder;
            mAdapter.onRowClear(collectionViewHolder);
        } else if (viewHolder instanceof StoreProductViewsAdapter.ViewHolder) {
            StoreProductViewsAdapter.ViewHolder collectionViewHolder = (StoreProductViewsAdapter.ViewHolder) viewHolder;
            productAdapter.onRowClear(collectionViewHolder);
        } else if (viewHolder instanceof StoreCollectionProductCategoriesAdapter.ViewHolder) {
            StoreCollectionProductCategoriesAdapter.ViewHolder collectionViewHolder = (StoreCollectionProductCategoriesAdapter.ViewHolder) viewHolder;
            categoryAdapter.onRowClear(collectionViewHolder);
        }
    }

    /**
     * Contract for the collections adapter. onRowMoved receives the adapter positions of the
     * dragged row and its target, and the two holder callbacks mark the start and end of a drag.
     */
    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(StoreCollectionsAdapter.ViewHolder myViewHolder);

        void onRowClear(StoreCollectionsAdapter.ViewHolder myViewHolder);

    }

    /**
     * Same three steps as above, typed to the product views adapter's holder.
     */
    public interface ProductReorderHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(StoreProductViewsAdapter.ViewHolder myViewHolder);

        void onRowClear(StoreProductViewsAdapter.ViewHolder myViewHolder);

    }

    /**
     * Same three steps, typed to the product categories adapter's holder.
     */
    public interface CategoryReorderHelperContract {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(StoreCollectionProductCategoriesAdapter.ViewHolder myViewHolder);

        void onRowClear(StoreCollectionProductCategoriesAdapter.ViewHolder myViewHolder);

    }
}
