/*
 * Declares an empty class with only a no-argument constructor.
 */
package com.fenravio.marinam.game.splattheclown.gplay2x;

public class CCameraDoorCover{

    public CCameraDoorCover()
    {}
}
