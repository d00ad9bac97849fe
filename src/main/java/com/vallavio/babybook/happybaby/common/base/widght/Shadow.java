/*
 * Chained shadow configuration: each setter returns the Shadow so calls chain, and commit ends the
 * chain; overloads add an int unit argument alongside the value.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

public interface Shadow {

    Shadow setShadowRadius(float r);

    Shadow setBlurRadius(float b);

    Shadow setXOffset(float x);

    Shadow setYOffset(float y);

    Shadow setShadowColor(int c);

    Shadow setShadowColorRes(int r);

    Shadow setShadowRadius(int unit, float sr);

    Shadow setBlurRadius(int unit, float br);

    Shadow setXOffset(int unit, float x);

    Shadow setYOffset(int unit, float y);

    void commit();
}
