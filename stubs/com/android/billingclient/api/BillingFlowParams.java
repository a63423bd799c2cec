// Stand-in for Google Play Billing (com.android.billingclient.api.BillingFlowParams): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    final String productId;
    final String productType;
    final String obfuscatedAccountId;
    final String obfuscatedProfileId;

    private BillingFlowParams(String productId, String productType, String accountId, String profileId) {
        this.productId = productId;
        this.productType = productType;
        this.obfuscatedAccountId = accountId;
        this.obfuscatedProfileId = profileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParams;
        private SkuDetails skuDetails;
        private String accountId;
        private String profileId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            productDetailsParams = list;
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /** setObfuscatedAccountId */
        public Builder c(String accountId) {
            this.accountId = accountId;
            return this;
        }

        /** setObfuscatedProfileId */
        public Builder d(String profileId) {
            this.profileId = profileId;
            return this;
        }

        /** As the library does, refuses a flow with no product to buy. */
        public BillingFlowParams build() {
            if (productDetailsParams != null && !productDetailsParams.isEmpty()) {
                ProductDetails details = productDetailsParams.get(0).productDetails;
                // Only the first entry's product id and type are kept here, and any further
                // entries are dropped, whereas the library keeps the whole list of product
                // details.
                return new BillingFlowParams(details.d(), details.type(), accountId, profileId);
            }
            if (skuDetails != null) {
                return new BillingFlowParams(skuDetails.n(), skuDetails.type(), accountId, profileId);
            }
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                if (productDetails == null) {
                    throw new NullPointerException("ProductDetails is required");
                }
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
