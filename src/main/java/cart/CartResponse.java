package cart;

import cartmodel.Cart;

/**
 * The member's cart as the cart request answers it; the cart screen and the cart repository read
 * its cart.
 */
public class CartResponse {

    public Cart cart;
}
