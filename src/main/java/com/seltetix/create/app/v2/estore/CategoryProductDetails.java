/*
 * Holds one product's catalogue data (name, price text, image, charges, stock counts) together
 * with screen state such as the selected quantity, a focus flag and a click count. It can be sent
 * between Android components as a Parcelable: writeToParcel and readFromParcel move the fields in
 * one fixed order, and CREATOR rebuilds an object through the Parcel constructor. requestFocus and
 * grand_total are not written to the parcel, so a copy made from a parcel has them at false and
 * 0.0.
 */
package com.seltetix.create.app.v2.estore;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryProductDetails implements Parcelable {

  int product_id;
  /**
   * price is kept as text, not as a number, so any arithmetic has to parse it first.
   */
  String product_name, description, price, product_image, relation_id, product_category;
  double delivery_charge;
  int total_quantity;
  int sort_order;
  int available_quantity;
  double express_delivery_charges;
  int sold_quantity;
  /**
   * Quantity the user has picked. It is parcelled, unlike grand_total below.
   */
  int selected_quantity;
  /**
   * Screen-only flag. It is left out of the parcel, so it comes back as false after a parcel round
   * trip.
   */
  boolean requestFocus = false;
  /**
   * Written to and read from the parcel, but no getter or setter here exposes it.
   */
  int click = 0;

  /**
   * Not parcelled, so it resets to 0.0 in a copy made from a parcel.
   */
  double grand_total;

  public int getSold_quantity() {
    return sold_quantity;
  }

  public int getSelected_quantity() {
    return selected_quantity;
  }

  public void setSelected_quantity(int selected_quantity) {
    this.selected_quantity = selected_quantity;
  }

  public double getGrand_total() {
    return grand_total;
  }

  public void setGrand_total(double grand_total) {
    this.grand_total = grand_total;
  }

  public boolean isRequestFocus() {
    return requestFocus;
  }

  public void setRequestFocus(boolean requestFocus) {
    this.requestFocus = requestFocus;
  }

  public void setProduct_category(String product_category) {
    this.product_category = product_category;
  }

  public double getExpress_delivery_charges() {
    return express_delivery_charges;
  }

  public void setExpress_delivery_charges(double express_delivery_charges) {
    this.express_delivery_charges = express_delivery_charges;
  }

  public void setSort_order(int sort_order) {
    this.sort_order = sort_order;
  }

  public void setSold_quantity(int sold_quantity) {
    this.sold_quantity = sold_quantity;
  }

  public double getDelivery_charge() {
    return delivery_charge;
  }

  public void setDelivery_charge(double delivery_charge) {
    this.delivery_charge = delivery_charge;
  }

  public void setTotal_quantity(int total_quantity) {
    this.total_quantity = total_quantity;
  }

  public int getAvailable_quantity() {
    return available_quantity;
  }

  public void setAvailable_quantity(int available_quantity) {
    this.available_quantity = available_quantity;
  }

  public CategoryProductDetails() {
  }

  public String getProduct_name() {
    return product_name;
  }

  public void setProduct_name(String product_name) {
    this.product_name = product_name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getProduct_image() {
    return product_image;
  }

  public void setProduct_image(String product_image) {

    this.product_image = product_image;
  }

  public int getProduct_id() {
    return product_id;
  }

  public void setProduct_id(int product_id) {
    this.product_id = product_id;
  }

  public String getRelation_id() {
    return relation_id;
  }

  public void setRelation_id(String relation_id) {
    this.relation_id = relation_id;
  }

  @Override
  public String toString() {
    // Only the catalogue and stock fields are shown here; category, relation id, express charge,
    // sort order and the selection fields are left out.
    return "CategoryProductDetails [product_id=" + product_id + ", product_name="
        + product_name + ", description=" + description + ", price=" + price
        + ", product_image=" + product_image + ", delivery_charge=" + delivery_charge
        + ", total_quantity=" + total_quantity + ", available_quantity=" + available_quantity
        + "]";
  }

  /**
   * Used by CREATOR. The fields are filled in the same order that writeToParcel wrote them.
   */
  public CategoryProductDetails(Parcel parcelIn) {
    readFromParcel(parcelIn);
  }

  @Override
  public int describeContents() {
    // 0 means the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match readFromParcel exactly: int id, six strings (category, name,
    // description, price, relation id, image), a double, two ints, a double, then four ints.
    // Adding or reordering a field on one side only shifts every later value when it is read back.
    dest.writeInt(product_id);
    dest.writeString(product_category);
    dest.writeString(product_name);
    dest.writeString(description);
    dest.writeString(price);
    dest.writeString(relation_id);
    dest.writeString(product_image);
    dest.writeDouble(delivery_charge);
    dest.writeInt(total_quantity);
    dest.writeInt(available_quantity);
    dest.writeDouble(express_delivery_charges);
    dest.writeInt(sort_order);
    dest.writeInt(sold_quantity);
    dest.writeInt(selected_quantity);
    dest.writeInt(click);

  }

  private void readFromParcel(Parcel source) {

    // Mirrors writeToParcel field by field; each read must match the type and position of the
    // write it pairs with.
    product_id = source.readInt();
    product_category = source.readString();
    product_name = source.readString();
    description = source.readString();
    price = source.readString();
    relation_id = source.readString();
    product_image = source.readString();
    delivery_charge = source.readDouble();
    total_quantity = source.readInt();
    available_quantity = source.readInt();
    express_delivery_charges = source.readDouble();
    sort_order = source.readInt();
    sold_quantity = source.readInt();
    selected_quantity = source.readInt();
    click = source.readInt();

  }

  /**
   * Android looks up this static CREATOR field by name to rebuild objects and typed arrays from a
   * Parcel.
   */
  public static final Parcelable.Creator<CategoryProductDetails> CREATOR =
      new Parcelable.Creator<CategoryProductDetails>() {
        @Override
        public CategoryProductDetails createFromParcel(Parcel parcelIn) {
          return new CategoryProductDetails(parcelIn);
        }

        @Override
        public CategoryProductDetails[] newArray(int size) {
          return new CategoryProductDetails[size];
        }
      };
}
