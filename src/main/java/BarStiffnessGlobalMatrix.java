/*
 * Builds a bar's 6×6 global stiffness matrix as Tᵀ·K·T. T comes from the transform matrix and K
 * from the local stiffness matrix, both stored row-major in 36-element arrays. BarStiffnessMatrix
 * creates this object and calls updateMatrix after refilling K, so the local values must be
 * current before fillMatrix runs.
 */
import java.io.PrintWriter;

/**************************************************************
 * Class containing single element's global stiffness matrix *
 **************************************************************/

class BarStiffnessGlobalMatrix
  {
   Bar bar;
   BarStiffnessMatrix stiffnessmatrix;
   BarTransformMatrix transformmatrix;

   double matrix[],buffer[];

   public BarStiffnessGlobalMatrix(Bar b,
                  BarStiffnessMatrix sm, BarTransformMatrix tm)
    {
     matrix = new double[36];
     buffer = new double[36];

     bar=b;
     stiffnessmatrix=sm;
     transformmatrix=tm;

     fillMatrix();
    }

   public void updateMatrix()
    {
     fillMatrix();
    }

   public void fillMatrix()
    {
     // buffer is cleared on every call, so repeated updates do not add onto the old product.
     for(int i=0; i<36; i++)
       buffer[i]=0.0;

     // matrix holds Tᵀ for now, so it can serve as the left operand.
     for(int i=0; i<36; i++)
       matrix[i]=transformmatrix.getTransposedValue(i);

     for(int i=0; i<6;i++)
      {
       for(int j=0; j<6; j++)
        {
         for(int k=0; k<6; k++)
           buffer[i*6+j]+=matrix[i*6+k]*stiffnessmatrix.getValue(k*6+j);
        }
      }

     // matrix is reused for the result and must be cleared before the second product, buffer·T, is
     // accumulated into it.
     for(int i=0; i<36; i++)
       matrix[i]=0.0;

     for(int i=0; i<6;i++)
      {
       for(int j=0; j<6; j++)
        {
         for(int k=0; k<6; k++)
           matrix[i*6+j]+=buffer[i*6+k]*transformmatrix.getValue(k*6+j);
        }
      }
    }

   public double getValue(int i)
    { return(matrix[i]); }

   public void writeAttributesToCSV(PrintWriter pw, String separator,
                 int level, int nodes[])
    {
     String retstr="";

     for(int i=0;i<level;i++)        retstr+=separator;

     int msize=6;

     pw.println(retstr+"STIFFNESS GLOBAL MATRIX");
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
    }

   public String getMatrixLabel(int i, int nodes[])
    {
     String labels[]={"U", "W", "FI"};

     return(labels[i%3]+nodes[i/3]);
    }

  }
