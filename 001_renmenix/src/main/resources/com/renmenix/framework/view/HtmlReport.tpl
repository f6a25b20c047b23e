[Report]
Name=Sample report
PaperSize=A4
Orientation=Portrait
OnlyFirstTitle=1
PaperBorder=20;20;20;20
[Table]
Name=Title
Dimension=1;1;1;1
$A1=&c&18&BSample report
[Table]
Name=Main
Dimension=8;3;1;3
ColWidths=16;12;12;12;12;12;12;12
RowHeights=24;24;24;120;120;120;120;120;120;120
$A1:A3=&cNo.
$B1:H1=&cColumns
$B2:H2=&ccol:row<BR>(click a cell)
$B3=&c1
$C3=&c2
$D3=&c3
$E3=&c4
$F3=&c5
$G3=&c6
$H3=&c7
[Table]
Name=Footer
Dimension=1;1;1;1
$A1=&rPage &P of &N
