/**
 * Holds cosine and sine tables scaled by 10000 for 0 to 90 degrees in 10-degree steps, and traces
 * a straight path of integer points along the heading stored in ang. foldAngle folds ang into a
 * table index plus x and y sign flags, which update and simulate read. So foldAngle, directly or
 * through computeOffsets, must run after any change to ang and before stepping. update advances
 * one point from prevX and prevY, and simulate repeats it to fill points. increaseAngle and
 * decreaseAngle turn ang in 10-degree steps with wraparound.
 */
public class OrbitRenderer
{

    /**
     * Entry k holds the value at k*10 degrees times 10000, so index/10 selects a row.
     */
    int cos[] = new int[10];
    int sin[] = new int[10];
    int st_dist;
    int cth;
    int sflg;
    int flg;
    int dis;
    int lx;
    /**
     * Heading in degrees, roughly -180 to 185; it starts at 90.
     */
    int ang = 90;
    int toggle;
    int sth;
    int index;
    int decr;
    int cntr;
    int dxlx = 60;
    int dylx = 60;
    int cd;
    int px;
    int py;
    int sdxlx;
    int sdylx;
    int td;
    int dist;
    int prevX = 0;
    int prevY = 50;
    int lastPoint = 0;
    int hw = 18;
    int shiptmp = 0;
    /**
     * Each row is one x,y pair, so one run holds at most 27 points.
     */
    int points[][] = new int[27][2];
    int le = 0;
    int tc = 0;
    public byte ok = 0;

    public OrbitRenderer()
    {
        cos[0] = 10000;
        sin[0] = 0;
        cos[1] = 9848;
        sin[1] = 1736;
        cos[2] = 9397;
        sin[2] = 3420;
        cos[3] = 8660;
        sin[3] = 5000;
        cos[4] = 7660;
        sin[4] = 6428;
        cos[5] = 6428;
        sin[5] = 7660;
        cos[6] = 5000;
        sin[6] = 8660;
        cos[7] = 3420;
        sin[7] = 9397;
        cos[8] = 1736;
        sin[8] = 9848;
        cos[9] = 0;
        sin[9] = 10000;
    }

    /**
     * Plots i/2+1 points into points, which has 27 rows, so i must be 0..52. Outside that range the
     * array access throws and the exception is only printed. For i=10 there are 6 points, lastPoint
     * ends at 5, le is 3 and tc is 2.
     */
    public void simulate(int i)
    {
        try
        {
            lastPoint = 0;
            int j;
            for(j = i; j >= 0; j -= 2)
            {
                update();
                points[lastPoint][0] = dxlx;
                points[lastPoint][1] = dylx;
                prevX = points[lastPoint][0];
                prevY = points[lastPoint][1];
                lastPoint++;
            }

            // Afterwards lastPoint is the index of the last filled row, not the count.
            lastPoint--;
            le = (lastPoint + 1) / 2;
            tc = (lastPoint + 1) / 3;
            int k = 0;
            int l = 0;
            // On horizontal headings y still drifts down 2 units per point, so point 3 ends 6
            // units lower.
            if(ang == 180 || ang == 0)
            {
                for(int i1 = 0; i1 <= lastPoint; i1++)
                {
                    points[i1][1] = points[i1][1] - i1 * 2;
                }

            }
            k = points[lastPoint][0];
            l = points[lastPoint][1];
            ok = 0;
        }
        catch(Exception exception)
        {
            System.out.println((new StringBuffer()).append("WWWW>>>").append(exception).toString());
        }
    }

    public void entermos()
    {
    }

    /**
     * Reads index, sflg and flg, so foldAngle() must have run first. Each step moves at most 7 units per
     * axis, because 7*10000 plus a remainder below 10000 divided by 10000 is 0..7.
     */
    public void update()
    {
        int j = 7;
        // At ang 40, cos[4]*7 is 53620, so x moves 5 units, and 3620 is carried into the next
        // step.
        dxlx = prevX + (cos[index / 10] * j + sdxlx) / 10000 * sflg;
        dylx = prevY + (sin[index / 10] * j + sdylx) / 10000 * flg;
        // the last four digits of each step are carried over as a fractional remainder
        String s = (new StringBuffer()).append("").append(cos[index / 10] * j + sdxlx).toString();
        String s1 = (new StringBuffer()).append("").append(sin[index / 10] * j + sdylx).toString();
        // Short results such as "0" have fewer than four digits and are kept whole as the
        // remainder.
        if(s.length() >= 4)
            sdxlx = Integer.parseInt(s.substring(s.length() - 4));
        else
            sdxlx = Integer.parseInt(s.substring(0));
        if(s1.length() >= 4)
            sdylx = Integer.parseInt(s1.substring(s1.length() - 4));
        else
            sdylx = Integer.parseInt(s1.substring(0));
        // dist drops by decr once every cntr+1 calls: with cntr 2, td runs 0, 1, 2 and then
        // resets.
        if(td >= cntr)
        {
            dist -= decr;
            td = 0;
        } else
        {
            td++;
        }
        prevX = dxlx;
        prevY = dylx;
    }

    public void computeOffsets()
    {
        foldAngle();
        // cth and sth are the components of a 20-unit vector: index 30 gives 17 and 10.
        cth = cos[index / 10] * 20 / 10000;
        sth = sin[index / 10] * 20 / 10000;
    }

    public void foldAngle()
    {
        // Mirrors ang into 0..90: 130 and -130 both give 50, -40 gives 40, and -180 gives 0.
        if(ang > 90)
            index = 180 - ang;
        else
        if(ang > 0)
            index = ang;
        else
        if(ang > -90)
            index = Math.abs(ang);
        else
            index = 180 + ang;
        // On the four axis headings, the flag for the other axis is 0, so that axis does not move.
        if(ang == 0)
        {
            flg = 0;
            sflg = -1;
        } else
        if(ang == 90)
        {
            flg = -1;
            sflg = 0;
        } else
        if(ang == 180)
        {
            flg = 0;
            sflg = 1;
        } else
        if(ang == -90)
        {
            flg = 1;
            sflg = 0;
        } else
        if(ang > 90)
        {
            sflg = 1;
            flg = -1;
        } else
        if(ang > 0)
        {
            flg = -1;
            sflg = -1;
        } else
        if(ang > -90)
        {
            flg = 1;
            sflg = -1;
        } else
        {
            flg = 1;
            sflg = 1;
        }
    }

    public void decreaseAngle()
    {
        // From 90, stepping down reaches -170, then -180, then 180.
        if(ang > -175)
            ang -= 10;
        else
            ang = 180;
    }

    public void increaseAngle()
    {
        // Stepping up from 170 gives 180, then -175.
        if(ang < 180)
            ang += 10;
        else
            ang = -175;
    }

    public void setPosition(int i, int j)
    {
        dxlx = i;
        dylx = j;
    }
}
