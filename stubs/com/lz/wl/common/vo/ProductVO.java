// Stand-in for the maker's client library com.lz.wl (not served by any registry): a product on sale.
package com.lz.wl.common.vo;

import java.math.BigDecimal;
import java.util.List;

public class ProductVO {

    private BigDecimal price;
    private List<ProductFeatureVO> productFeatures;
    private transient boolean checked;

    public BigDecimal getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
