/*
 * Comparison operator that wraps the boolean from left_op.greatThan(right_op) in a new Variant;
 * the symbol and level go to EOperator.
 */
package com.renmenix.framework.tool.escript.op;

import com.renmenix.framework.lang.Variant;
import com.renmenix.framework.tool.escript.EOperator;

public class EGreatThanOperator extends EOperator{
	public EGreatThanOperator(String operator, int level) {
		super(operator, level);
	}
	
	public Variant compute(Variant left_op,Variant right_op){
	    return new Variant(left_op.greatThan(right_op));
	}	
}
