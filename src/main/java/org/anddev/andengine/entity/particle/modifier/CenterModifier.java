/*
 * Pulls a particle toward its own center point, moving faster as it gets closer. Each step is
 * gated by the particle's next time, as in the sprite modifiers. The position moves by the offset
 * to the center divided by the squared distance over 400, floored at 1.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class CenterModifier extends BaseSingleValueSpanModifier {

	public CenterModifier(final float a_rate_min, final float a_rate_max, final float pFromTime, final float pToTime) {
		super(a_rate_min,a_rate_max,pFromTime,pToTime);
	}
	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pNOP) {
		pParticle.setNextTime(0);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pNOPL) {
    float lifetime = pParticle.getLifeTime();
    float nexttime = pParticle.getNextTime();
    if (lifetime > nexttime) {
      float cx=pParticle.getCenterX();
      float cy=pParticle.getCenterY();
      float x=pParticle.getX();
      float y=pParticle.getY();
      float d=MathUtils.distance(x,y,cx,cy);
      // At distance 40, d is 1600/400 = 4, so the particle covers a quarter of the gap. Within 20
      // units d is floored to 1 and the particle lands exactly on the center.
      d=(d*d)/400.0f;
      if (d<1.0f) { d=1.0f; }
    	float xn,yn;
    	xn=cx-x;
    	yn=cy-y;
      x+=xn/d;
      y+=yn/d;
      // Only the floored case, which is the one that reaches the center, resets the life time.
      if (d==1.0f) { pParticle.setLifeTime(49.8f); }
      pParticle.setPosition(x,y);
      if (pParticle.getRate() == 0) {
        pParticle.setNextTime(lifetime + (1 / pNOPL));
      } else {
        pParticle.setNextTime( lifetime + (1 / pParticle.getRate()));
      }
    }
	}
}
