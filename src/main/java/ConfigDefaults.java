class ConfigDefaults {

        // Default names
        static String[] words = {"abi", "sek", "*ku", "rap", "ati"};
        // Default values belonging to the names
        static long[] durations = {2500, 2000, 1500, 1000, 500 };

        // Resets both arrays to their default values
        public void reset(){
                words[0] = "abi";
                words[1] = "sek";
                words[2] = "*ku";
                words[3] = "rap";
                words[4] = "ati";


                durations[0] = 2500;
                durations[1] = 2000;
                durations[2] = 1500;
                durations[3] = 1000;
                durations[4] = 500;

        }
 }
