class ConfigDefaults {

        // Default names
        static String[] names = {"abi", "sek", "*ku", "rap", "ati"};
        // Default values belonging to the names
        static long[] scores = {2500, 2000, 1500, 1000, 500 };

        // Resets both arrays to their default values
        public void reset(){
                names[0] = "abi";
                names[1] = "sek";
                names[2] = "*ku";
                names[3] = "rap";
                names[4] = "ati";


                scores[0] = 2500;
                scores[1] = 2000;
                scores[2] = 1500;
                scores[3] = 1000;
                scores[4] = 500;

        }
 }
