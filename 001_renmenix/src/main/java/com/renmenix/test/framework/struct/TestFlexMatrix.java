/*
 * Builds a FlexMatrix and applies fills, a merge, and row and column inserts and appends to it.
 * After every change it dumps the full container status, so the effect of each step can be read
 * separately.
 */
package com.renmenix.test.framework.struct;

import com.renmenix.framework.struct.FlexMatrix;

public class TestFlexMatrix {

	public static void main(String[] args) {
		FlexMatrix m = new FlexMatrix(5,2);
		TestContainer.showStatus(m);
		m.fillColumnData(1,"YES");
		TestContainer.showStatus(m);
		m.appendRow(2);
		TestContainer.showStatus(m);
		m.fillRowData(2,"NO");
		TestContainer.showStatus(m);
		m.merge(1,1,3,2);
		TestContainer.showStatus(m);
		m.fillColumnData(3,"A3");
		TestContainer.showStatus(m);
		m.insertColumn(3,2);
		TestContainer.showStatus(m);
		m.fillRowData(3,new Integer(90));
		TestContainer.showStatus(m);
		m.insertRow(2,3);
		TestContainer.showStatus(m);
		m.appendColumn(2);
		TestContainer.showStatus(m);
	}

}
