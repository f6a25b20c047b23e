/*
 * Maps a chart type number to a chart class, and includes a demo that fills a 3-series, 5-row
 * chart with random values and writes it to a file named after the chart class.
 */
package com.renmenix.framework.tool.chart;

import java.io.FileOutputStream;

/**
 * XChartFactory 图形工厂
 */
public class XChartFactory {
	/**
	 * Types 0 to 4 select line, 2D column, 3D column, X3D2ColumnChart and pie; any other number
	 * falls back to the line chart.
	 */
	public static XChart createChart(int chartType,int width,int height,int columns,int rows) {
		if(chartType==0) return new X2DLineChart(width,height,columns,rows);
		else if(chartType==1) return new X2DColumnChart(width,height,columns,rows);
		else if(chartType==2) return new X3DColumnChart(width,height,columns,rows);
		else if(chartType==3) return new X3D2ColumnChart(width,height,columns,rows);
		else if(chartType==4) return new X2DPieChart(width,height,columns,rows);
		return new X2DLineChart(width,height,columns,rows);
	}
	public static void main(String[] args) throws Exception {
		System.out.println("Usage:java "+XChartFactory.class.getName()+" [ChartType(0-4) [MinValue [BaseValue [FileFormat]]]]");

		int chart_type=0;
		double min_v=0.0,base_v=0.0;
		String format="bmp";
		// Arguments are positional and each is optional; a non-numeric type, minimum or base
		// throws from its parse call.
		if(args.length>=1) chart_type=Integer.parseInt(args[0]);
		if(args.length>=2) min_v=Double.parseDouble(args[1]);
		if(args.length>=3) base_v=Double.parseDouble(args[2]);
		if(args.length>=4) format=args[3];
		XChart chart=XChartFactory.createChart(chart_type,600,450,3,5);

		String fileName=chart.getClass().getName();
		// Keeps only the simple class name, used for the title and the output file name.
		fileName=fileName.substring(fileName.lastIndexOf('.')+1);

		chart.setTitle(new StringBuffer(fileName).append(" - 系统缺陷统计图").toString());
		chart.setColumnURL("ShowColumnData.jsp");
		chart.setRowURL("ShowRowData.jsp?app=100");
		chart.setCellURL("ShowCellData.jsp?app=100");

		chart.setBaseValue(base_v);
		chart.setColumnName(0,"系统崩溃");
		chart.setColumnName(1,"重大问题");
		chart.setColumnName(2,"小 问 题");
		chart.setRowName(0,"登记");
		chart.setRowName(1,"市场");
		chart.setRowName(2,"预销售");
		chart.setRowName(3,"网站");
		chart.setRowName(4,"系统管理");
		for(int cc=0;cc<chart.getColumnCount();cc++) {
			for(int rr=0;rr<chart.getRowCount();rr++) {
				// Each value is min_v plus a random amount in [0,250).
				chart.setValue(cc,rr,min_v+Math.random()*250);
			}
		}

		// Only "vml" (written as .html) and "bmp" are matched, case-insensitively; any other
		// format writes no file.
		if(format.equalsIgnoreCase("vml")) {
			FileOutputStream out=new FileOutputStream(new StringBuffer(fileName).append(".html").toString());
			chart.encodeAsVML(out);
			out.close();
		} else if(format.equalsIgnoreCase("bmp")) {
			FileOutputStream out=new FileOutputStream(new StringBuffer(fileName).append(".bmp").toString());
			chart.encodeAsBMP(out);
			out.close();
		}

	}
}
