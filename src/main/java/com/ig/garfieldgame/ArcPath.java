package com.ig.garfieldgame;

public class ArcPath {
    //cosine and sine of 0 to 90 degrees in steps of 10, scaled by 10000
    int[] cos=new int[10];
    int[] sin=new int[10];
    int dx; //horizontal direction of a step: -1, 0 or 1
    int dy; //vertical direction of a step: -1, 0 or 1
    int offsetX,offsetY; //components of a 20 pixel line along the angle
    int angle=90; //angle to use
    int turn; //angle in range 0 to 90
    int x=60; //current x value
    int y=60; //current y value
    int startX=35; //x value to start drawing at
    int startY=100; //y value to start drawing at
    int count=0; //current count in the 2D (x,y) array
    int spacing=6*3; //spacing factor
    int index=0;
    /**
     * buildPath writes height/2+1 rows, so height must not exceed 52; a height of 52 fills all 27.
     */
    int[][] array=new int[27][2]; //2D array : index, x,y point
    int fall=0;int c=0;
    int fallStep=0;int fallOffset=0;
    int half=0;int third=0;
    int tmpI1=0;int tmpI2=0;
    
    public ArcPath(){
        cos[0] = 10000;
        sin[0] = 0000;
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
        cos[9] = 0000;
        sin[9] = 10000;
    }
    public void buildPath(int height){
        int y1=0;
        count=0;
        for(y1=height;y1>=0;y1-=2){
            stepPoint();
            array[count][0]=x;
            array[count][1]=y;
            startX=array[count][0];
            startY=array[count][1];
            count+=1;
        }
        // count ends as the index of the last row written.
        count-=1;
        half=(count+1)/2;
        third=(count+1)/3;
        if(angle==180||angle==0){
            // At 0 and 180 degrees dy is 0, so each point is raised 2 pixels per index.
            for(int y2=0;y2<=count;y2++)array[y2][1]-=y2*2;
        }
    }
    
    public void stepPoint(){
        int val=8;
        // Steps 8 pixels along the angle in fixed point; at turn 30, 8660*8/10000 gives 6.
        x=startX+((cos[turn/10]*val)+tmpI1)/10000*dx;
        y=startY+((sin[turn/10]*val)+tmpI2)/10000*dy;
        String tmpS1=""+(cos[turn/10]*val+tmpI1);
        String tmpS2=""+(sin[turn/10]*val+tmpI2);

        //keep the last four digits as the carried remainder
        if(tmpS1.length()>=4){
            tmpI1=Integer.parseInt(tmpS1.substring(tmpS1.length()-4));
        }else{
            tmpI1=Integer.parseInt(tmpS1.substring(0));
        }
        if(tmpS2.length()>=4){
            tmpI2=Integer.parseInt(tmpS2.substring(tmpS2.length()-4));
        }else{
            tmpI2=Integer.parseInt(tmpS2.substring(0));
        }
        // fallOffset drops by fallStep once every fall+1 calls.
        if(c>=fall){
            fallOffset=fallOffset-fallStep;
            c=0;
        }else c+=1;
        startX=x;
        startY=y;
    }
    

    public void computeOffsets(){
        updateDirection();
        // At turn 30 this gives 17 and 10.
        offsetX=((cos[turn/10]*20)/10000);
        offsetY=((sin[turn/10]*20)/10000);

    }

    public void updateDirection(){
        // Folds angle into 0 to 90 for the tables and keeps the quadrant in dx and dy: 90 is up, 0
        // left, 180 right, -90 down.
        if(angle>90)turn=180-angle;
        else if(angle>0)turn=angle;
        else if(angle>-90)turn=Math.abs(angle);
        else turn=180+angle;
        if(angle==0){dy=0;dx=-1;}
        else if(angle==90){dy=-1;dx=0;}
        else if(angle==180){dy=0;dx=1;}
        else if(angle==-90){dy=1;dx=0;}
        else if(angle>90){dx=1;dy=-1;}
        else if(angle>0){dy=-1;dx=-1;}
        else if(angle>-90){dy=1;dx=-1;}
        else {dy=1;dx=1;}
    }

    public void decreaseAngle(){
        // decreaseAngle jumps to 180 once angle is -175 or less; increaseAngle jumps from 180 or
        // more to -175.
        if(angle>-175)angle-=10;else angle=180;
    }

    public void increaseAngle(){
        if(angle<180)angle+=10;else angle=-175;
    }

    public void setPoint(int x,int y){
        this.x=x;
        this.y=y;
    }

}
