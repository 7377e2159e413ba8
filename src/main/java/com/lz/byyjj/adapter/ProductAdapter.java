/*
 * Lists purchasable products as cards that show a price and a feature summary, with one card
 * checked after a tap. setProducts supplies the list. A tap clears every product's checked flag,
 * marks the tapped one, stores it as the selection, notifies the listener and redraws every row.
 * onBindViewHolder then turns each product's checked flag into the card's selected state. The flag
 * lives on the ProductVO objects, so it is shared with whoever else holds that list.
 */
package com.lz.byyjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calleza.aikan.R;
import com.lz.wl.Linq;
import com.lz.wl.common.vo.ProductVO;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ProductVO> products;
    private OnProductSelectListener listener;
    /**
     * Holds the last tapped product or whatever setSelectedProduct gave; setSelectedProduct
     * changes no checked flag, so it can differ from the highlighted card.
     */
    private ProductVO selectedProduct;


    public ProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Resets every product's flag so the tap that follows leaves a single one checked; does
     * nothing before a list is set.
     */
    private void clearChecked() {
        if (products != null) {
            for (ProductVO product : products) {
                product.setChecked(false);
            }
        }
    }

    /**
     * Builds one line per feature and joins the lines with newlines. A line holds the amount
     * description when the amount is limited, then the expiry length and unit description with no
     * space when expiry is limited, or 终身 (lifetime) when neither is limited. Example: expiry
     * only, with length 30 and unit desc days, gives 30days.
     */
    private String describeFeatures(ProductVO product) {
        return Linq.of(product.getProductFeatures())
                .map((feature) -> {
                    StringBuilder sb = new StringBuilder();
                    if (feature.isLimitAmount()) {
                        sb.append(feature.getAmountDesc());
                    }
                    if (feature.isLimitExpireTime()) {
                        sb.append(feature.getExpireLength() + feature.getExpireUnit().getDesc());
                    }
                    if (!feature.isLimitAmount() && !feature.isLimitExpireTime()) {
                        sb.append("终身");
                    }
                    return sb.toString();
                })
                .join("\n");
    }

    public ProductVO getSelectedProduct() {
        return this.selectedProduct;
    }


    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }
    public ProductAdapter setSelectedProduct(ProductVO selectedProduct) {
        this.selectedProduct = selectedProduct;
        return this;
    }
    public ProductAdapter setProducts(List<ProductVO> products) {
        this.products = products;
        notifyDataSetChanged();
        return this;
    }
    public ProductAdapter setListener(OnProductSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Not static, so the click handler can reach the adapter's list, selection and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView priceView, featuresView;
        private ConstraintLayout wrapperLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            wrapperLayout = (ConstraintLayout)itemView.findViewById(R.id.ll_product_wrapper);
            featuresView = (TextView)itemView.findViewById(R.id.tv_product_features);
            priceView = (TextView)itemView.findViewById(R.id.tv_current_price);

            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // A negative adapter position means the row is leaving or the data just changed, so
            // the tap is ignored.
            if (position < 0) return;

            clearChecked();
            // Reads the product from the live list at the tapped row's current adapter position.
            ProductAdapter.this.selectedProduct = ProductAdapter.this.products.get(position);

            ProductAdapter.this.selectedProduct.setChecked(true);
            if (null != ProductAdapter.this.listener) {
                ProductAdapter.this.listener.onProductSelected(ProductAdapter.this.selectedProduct);
            }
            // A full refresh redraws both the old and the new selected card, because both of their
            // flags changed.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;

        ProductVO product = products.get(position);
        // Price is shown followed by the 元 suffix.
        holder1.priceView.setText(product.getPrice() + "元");
        holder1.featuresView.setText(describeFeatures(product));
        // The card's highlight comes only from the checked flag, so bound rows follow the last
        // tap.
        holder1.wrapperLayout.setSelected(product.isChecked());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_common_product, parent, false);
        return new ProductAdapter.ViewHolder(view);
    }


    public interface OnProductSelectListener {
        void onProductSelected(ProductVO product);
    }
}
