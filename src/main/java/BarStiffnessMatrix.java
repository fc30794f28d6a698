/*
 * Builds a bar's 6×6 local stiffness matrix, row-major, from E, A, I, its length, the shear
 * parameter Av and its two end hinges. It also owns the matching global matrix: it fills the local
 * matrix first, and updateMatrix refreshes local and then global in that order. The CSV writer
 * prints the local matrix and then the global one one level deeper.
 */
import java.io.PrintWriter;

/**************************************************************
 * Class containing single bar stiffness matrix               *
 **************************************************************/

class BarStiffnessMatrix
  {
   Bar bar;
   BarTransformMatrix transformmatrix;
   BarStiffnessGlobalMatrix stiffnessglobalmatrix;

   double matrix[];

   public BarStiffnessMatrix(Bar b, BarTransformMatrix m)
    {
     matrix = new double[36];

     bar=b;
     transformmatrix=m;

     fillMatrix();

     // The global matrix reads getValue in its constructor, so it must be created only after
     // fillMatrix.
     stiffnessglobalmatrix=new BarStiffnessGlobalMatrix(bar,this,
                                            transformmatrix);
    }

   public void updateMatrix()
    {
     fillMatrix();
     stiffnessglobalmatrix.updateMatrix();
    }

   public void fillMatrix()
    {
     boolean hinges[]=new boolean[2];
     bar.getHinges(hinges);

     for(int i=0; i<matrix.length; i++)
       matrix[i]=0.0;
     double c, dd;

     // AE/L
     c = bar.getE()*bar.getA()/bar.getLength();

     // Example with no hinges and Av = 0: dd = EI/L², so entry [1][1] is 12EI/L³, [2][2] is 4EI/L
     // and [2][5] is 2EI/L.
     if(hinges[0]==false && hinges[1]==false) // no hinges
      {
       dd=bar.getE()*bar.getI()/(bar.getLength()*bar.getLength()*
           (1.0+bar.getAv()));
       double values[]={ c, 0.0, 0.0, -c, 0.0, 0.0,
                        0.0, 12.0*dd/bar.getLength(),
                             -6.0*dd, 0.0, -12.0*dd/bar.getLength(), -6.0*dd,
                        0.0, -6.0*dd, (4 + bar.getAv())*dd*bar.getLength(),
                             0.0, 6.0*dd, (2 - bar.getAv())*dd*bar.getLength(),
                        -c, 0.0, 0.0, c, 0.0, 0.0,
                        0.0, -12.0*dd/bar.getLength(),
                             6.0*dd, 0.0, 12.0*dd/bar.getLength(), 6.0*dd,
                        0.0, -6.0*dd, (2 - bar.getAv())*dd*bar.getLength(),
                             0.0, 6.0*dd, (4 + bar.getAv())*dd*bar.getLength()};

       for(int i=0; i<36; i++)
         matrix[i]=values[i];
      }
     else if(hinges[0]==false && hinges[1]==true)
      {
       dd = (12.0*bar.getE()*bar.getI())/
             (bar.getLength()*bar.getLength()*(4.0+bar.getAv()));
       double values[]={ c, 0.0, 0.0, -c, 0.0, 0.0,
                        0.0, dd/bar.getLength(), -dd, 0.0, -dd/bar.getLength(), 0.0,
                        0.0, -dd, dd*bar.getLength(),  0.0, dd, 0.0,
                        -c, 0.0, 0.0,  c, 0.0, 0.0,
                        0.0, -dd/bar.getLength(),
                             dd,0.0, dd/bar.getLength(), 0.0,
                        0.0, 0.0, 0.0, 0.0, 0.0, 0.0};

       for(int i=0; i<36; i++)
         matrix[i]=values[i];
      }
     else if(hinges[0]==true && hinges[1]==false)
      {
       dd=(12.0*bar.getE()*bar.getI())/
           (bar.getLength()*bar.getLength()*(4.0+bar.getAv()));

       double values[]={c, 0.0, 0.0, -c, 0.0, 0.0,
                       0.0, dd/bar.getLength(), 0.0, 0.0, -dd/bar.getLength(), -dd,
                       0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                       -c, 0.0, 0.0, c, 0.0, 0.0,
                       0.0, -dd/bar.getLength(), 0.0,0.0, dd/bar.getLength(), dd,
                       0.0, -dd, 0.0, 0.0, dd, dd*bar.getLength()};

       for(int i=0; i<36; i++)
         matrix[i]=values[i];
      }
     else
      {
       // With both ends hinged, only the axial terms at (0,0), (0,3), (3,0) and (3,3) remain.
       matrix[0]  = c;
       matrix[3]  =-c;
       matrix[18] =-c;
       matrix[21] = c;
      }

    }

   public double getValue(int i)
    { return (matrix[i]); }

   public double getGlobalValue(int i)
    { return(stiffnessglobalmatrix.getValue(i)); }

   public void writeAttributesToCSV(PrintWriter pw, String separator,
                 int level, int nodes[])
    {
     String retstr="";

     for(int i=0;i<level;i++)        retstr+=separator;

     int msize=6;

     pw.println(retstr+"STIFFNESS LOCAL MATRIX");
     for(int i=0;i<msize;i++)
      {
       pw.print(retstr+getMatrixLabel(i, nodes));

       for(int j=0; j<msize; j++)
        {
         pw.print(separator+matrix[i*msize+j]);
        }
       pw.println();
      }

     pw.println();

     // The global matrix is printed after the local one and indented one separator deeper.
     stiffnessglobalmatrix.writeAttributesToCSV(pw, separator, level+1, nodes);
    }

   public String getMatrixLabel(int i, int nodes[])
    {
     String labels[]={"U", "W", "FI"};

     return(labels[i%3]+nodes[i/3]);
    }
  }
