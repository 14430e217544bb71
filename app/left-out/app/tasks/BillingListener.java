// Parts of src/main/java/app/tasks/BillingListener.java left out of the build: Play Billing internals with no public API (BillingFlowParams.Builder.build() inlined into handleSkuDetails; replaced by the public BillingFlowParams.newBuilder().setSkuDetails(..).setObfuscatedAccountId(..).build()). Kept verbatim; not compiled.
package app.tasks;

// import only the moved lines used
import kd.ProductInfo;

    // handleSkuDetails: inlined BillingFlowParams.Builder.build()
                    ArrayList<SkuDetails> arrayList = new ArrayList<>();
                    /**
                     * arrayList is built here holding only skuDetails, so the checks below run on
                     * a one-element list unless more entries are added before them.
                     */
                    arrayList.add(skuDetails);
                    boolean isEmpty = arrayList.isEmpty();
                    if (isEmpty) {
                        throw new IllegalArgumentException(
                            "Details of the products must be provided.");
                    }
                    if (isEmpty) {
                        throw null;
                    }
                    /**
                     * A null entry is rejected before the loops below call a() or read b on any
                     * element.
                     */
                    if (arrayList.contains(null)) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                    /**
                     * The type and package checks run only for two or more SKUs, and each element
                     * is compared against the first entry.
                     */
                    if (arrayList.size() > 1) {
                        SkuDetails skuDetails2 = (SkuDetails) arrayList.get(0);
                        String type = skuDetails2.a();
                        for (int j = 0; j < arrayList.size(); j++) {
                            SkuDetails s = (SkuDetails) arrayList.get(j);
                            // A play_pass_subs type on either side exempts the pair. For example,
                            // types inapp and subs throw, while play_pass_subs with subs passes.
                            if (!type.equals("play_pass_subs") && !s.a().equals("play_pass_subs") &&
                                !type.equals(s.a())) {
                                throw new IllegalArgumentException(
                                    "SKUs should have the same type.");
                            }
                        }
                        String packageName = skuDetails2.b.optString("packageName");
                        // The package name check uses the same play_pass_subs exemption as the
                        // type check, so mixed packages pass when either side has that type.
                        for (int j = 0; j < arrayList.size(); j++) {
                            SkuDetails information = (SkuDetails) arrayList.get(j);
                            if (!type.equals("play_pass_subs") &&
                                !information.a().equals("play_pass_subs") &&
                                !packageName.equals(information.b.optString("packageName"))) {
                                throw new IllegalArgumentException(
                                    "All SKUs must have the same package name.");
                            }
                        }
                    }
                    BillingFlowParams b = new BillingFlowParams();
                    /**
                     * hasPackageName is true only when the first SKU's packageName text is
                     * non-empty.
                     */
                    b.hasPackageName =
                        (!isEmpty) && !(((SkuDetails) arrayList.get(0))
                            .b.optString("packageName").isEmpty());
                    b.memberId = memberId;
                    /**
                     * Both old-SKU inputs are null, and TextUtils.isEmpty(null) is true. So
                     * hasBothOldSkuDetails is false and hasNeitherOldSkuDetails starts true, the
                     * if below sets it to false, and the check at 665 does not throw.
                     */
                    boolean hasBothOldSkuDetails =
                        (!TextUtils.isEmpty(null)) && (!TextUtils.isEmpty(null));
                    boolean hasNeitherOldSkuDetails =
                        (TextUtils.isEmpty(null));
                    if (hasBothOldSkuDetails || hasNeitherOldSkuDetails) {
                        hasNeitherOldSkuDetails = false;
                    } else {
                        hasNeitherOldSkuDetails = true;
                    }
                    if (hasNeitherOldSkuDetails) {
                        throw new IllegalArgumentException(
                            "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    b.productInfo = new ProductInfo(21);
                    /**
                     * skuList gets its own copy of the list, so later changes to arrayList do not
                     * reach b.
                     */
                    b.skuList = new ArrayList<>(arrayList);
                    b.accountId = com.google.android.gms.internal.play_billing.e.k();
