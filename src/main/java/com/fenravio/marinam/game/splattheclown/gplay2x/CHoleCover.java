/*
 * Declares a stateless class whose two-float constructor has an empty body.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

public class CHoleCover{

    public CHoleCover(float x, float y)
    {
    }
}
