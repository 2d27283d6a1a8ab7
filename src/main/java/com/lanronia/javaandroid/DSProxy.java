/*
 * Wraps each remote call of a match server module as a Java method that sends one request over a
 * shared REST connection. Every call follows the same steps. It creates a command, sets the HTTP
 * verb and the "Class.Method" text, and prepares the command with a parameter metadata array. It
 * then writes the inputs by position, executes, and reads any result from the last parameter slot.
 * Each metadata array is built on first use and kept in a field of the module instance, so later
 * calls reuse it.
 */
package com.lanronia.javaandroid;

/**
 * Proxy classes defining REST client code.
 */
public class DSProxy {


    /**
     * Client stub for the server module; one instance holds one connection and its cached metadata
     * arrays, and each method below sends exactly one request through that connection.
     */
    public static class TForza4ServerModule extends DSAdmin {

        /**
         * The connection is handed to DSAdmin, and every call reads it back through
         * getConnection() rather than keeping its own reference.
         */
        public TForza4ServerModule(DSRESTConnection Connection) {
            super(Connection);
        }

        /**
         * Stays null until the first DataModuleDestroy call builds it.
         */
        private DSRESTParameterMetaData[] TForza4ServerModule_DataModuleDestroy_Metadata;

        private DSRESTParameterMetaData[] get_TForza4ServerModule_DataModuleDestroy_Metadata() {
            // The null check means the array is built once per instance; later calls return the
            // same array object.
            if ( TForza4ServerModule_DataModuleDestroy_Metadata == null) {
                TForza4ServerModule_DataModuleDestroy_Metadata = new DSRESTParameterMetaData [] {
                    new DSRESTParameterMetaData("Sender", 1, 37, "TObject")
                };
            }
            return TForza4ServerModule_DataModuleDestroy_Metadata;
        }

        public void DataModuleDestroy(TJSONObject Sender) throws DBXException {
            // A new command is created for each call, so parameter values written for one request
            // are not carried into the next.
            DSRESTCommand __dsPMcmd = getConnection().CreateCommand();
            __dsPMcmd.setRequestType(DSHTTPRequestType.POST);
            __dsPMcmd.setText("TForza4ServerModule.DataModuleDestroy");
            // prepare has to run before getParameter, because the parameter slots written and read
            // below are laid out from this metadata array, in its order.
            __dsPMcmd.prepare(get_TForza4ServerModule_DataModuleDestroy_Metadata());
            // Nothing is read back after execute, so this call gives the caller no result beyond
            // the absence of an exception.
            __dsPMcmd.getParameter(0).getValue().SetAsJSONValue(Sender);
            // Any DBXException raised while executing propagates to the caller unchanged.
            getConnection().execute(__dsPMcmd);
        }

        private DSRESTParameterMetaData[] TForza4ServerModule_StartProfMatch_Metadata;

        /**
         * Six named inputs followed by one unnamed entry, which StartProfMatch reads back as its
         * result.
         */
        private DSRESTParameterMetaData[] get_TForza4ServerModule_StartProfMatch_Metadata() {
            if ( TForza4ServerModule_StartProfMatch_Metadata == null) {
                TForza4ServerModule_StartProfMatch_Metadata = new DSRESTParameterMetaData [] {
                    new DSRESTParameterMetaData("NickName", 1, 26, "string"), 
                    new DSRESTParameterMetaData("Gender", 1, 26, "string"), 
                    new DSRESTParameterMetaData("Age", 1, 26, "string"), 
                    new DSRESTParameterMetaData("Country", 1, 26, "string"), 
                    new DSRESTParameterMetaData("IDs", 1, 37, "TJSONObject"), 
                    new DSRESTParameterMetaData("Data", 1, 37, "TJSONObject"), 
                    new DSRESTParameterMetaData("", 4, 26, "string")
                };
            }
            return TForza4ServerModule_StartProfMatch_Metadata;
        }

        /**
         * The returned string comes from slot 6, the seventh metadata entry, so adding or removing
         * an input means changing both the array and that index.
         */
        public String StartProfMatch(String NickName, String Gender, String Age, String Country, TJSONObject IDs, 
                TJSONObject Data) throws DBXException {
            DSRESTCommand __dsPMcmd = getConnection().CreateCommand();
            __dsPMcmd.setRequestType(DSHTTPRequestType.POST);
            __dsPMcmd.setText("TForza4ServerModule.StartProfMatch");
            __dsPMcmd.prepare(get_TForza4ServerModule_StartProfMatch_Metadata());
            // Slots 0 to 3 take the four strings in the order of the metadata names NickName,
            // Gender, Age, Country; swapping arguments here would send values under the wrong
            // names.
            __dsPMcmd.getParameter(0).getValue().SetAsString(NickName);
            __dsPMcmd.getParameter(1).getValue().SetAsString(Gender);
            __dsPMcmd.getParameter(2).getValue().SetAsString(Age);
            __dsPMcmd.getParameter(3).getValue().SetAsString(Country);
            __dsPMcmd.getParameter(4).getValue().SetAsJSONValue(IDs);
            __dsPMcmd.getParameter(5).getValue().SetAsJSONValue(Data);
            getConnection().execute(__dsPMcmd);
            // The result slot is read only after execute, once the response has filled it.
            return __dsPMcmd.getParameter(6).getValue().GetAsString();
        }


        private DSRESTParameterMetaData[] TForza4ServerModule_StartMatch_Metadata;

        /**
         * Five entries: four named inputs and the unnamed result entry at index 4.
         */
        private DSRESTParameterMetaData[] get_TForza4ServerModule_StartMatch_Metadata() {
            if ( TForza4ServerModule_StartMatch_Metadata == null) {
                TForza4ServerModule_StartMatch_Metadata = new DSRESTParameterMetaData [] {
                    new DSRESTParameterMetaData("NickName", 1, 26, "string"), 
                    new DSRESTParameterMetaData("Country", 1, 26, "string"), 
                    new DSRESTParameterMetaData("IDs", 1, 37, "TJSONObject"), 
                    new DSRESTParameterMetaData("Data", 1, 37, "TJSONObject"), 
                    new DSRESTParameterMetaData("", 4, 26, "string")
                };
            }
            return TForza4ServerModule_StartMatch_Metadata;
        }

        /**
         * Same flow as StartProfMatch without Gender and Age, so the result moves from slot 6 to
         * slot 4.
         */
        public String StartMatch(String NickName, String Country, TJSONObject IDs, TJSONObject Data) throws DBXException {
            DSRESTCommand __dsPMcmd = getConnection().CreateCommand();
            __dsPMcmd.setRequestType(DSHTTPRequestType.POST);
            __dsPMcmd.setText("TForza4ServerModule.StartMatch");
            __dsPMcmd.prepare(get_TForza4ServerModule_StartMatch_Metadata());
            __dsPMcmd.getParameter(0).getValue().SetAsString(NickName);
            __dsPMcmd.getParameter(1).getValue().SetAsString(Country);
            __dsPMcmd.getParameter(2).getValue().SetAsJSONValue(IDs);
            __dsPMcmd.getParameter(3).getValue().SetAsJSONValue(Data);
            getConnection().execute(__dsPMcmd);
            return __dsPMcmd.getParameter(4).getValue().GetAsString();
        }


        private DSRESTParameterMetaData[] TForza4ServerModule_MyNextMove_Metadata;

        /**
         * Three named inputs and no unnamed entry, matching a method that returns nothing.
         */
        private DSRESTParameterMetaData[] get_TForza4ServerModule_MyNextMove_Metadata() {
            if ( TForza4ServerModule_MyNextMove_Metadata == null) {
                TForza4ServerModule_MyNextMove_Metadata = new DSRESTParameterMetaData [] {
                    new DSRESTParameterMetaData("MatchID", 1, 26, "string"), 
                    new DSRESTParameterMetaData("Board", 1, 37, "TJSONArray"), 
                    new DSRESTParameterMetaData("PlayerNumber", 1, 6, "Integer")
                };
            }
            return TForza4ServerModule_MyNextMove_Metadata;
        }

        /**
         * Posts the board and player number for a match and reads nothing back; success shows only
         * as execute returning without an exception.
         */
        public void MyNextMove(String MatchID, TJSONArray Board, int PlayerNumber) throws DBXException {
            DSRESTCommand __dsPMcmd = getConnection().CreateCommand();
            __dsPMcmd.setRequestType(DSHTTPRequestType.POST);
            __dsPMcmd.setText("TForza4ServerModule.MyNextMove");
            __dsPMcmd.prepare(get_TForza4ServerModule_MyNextMove_Metadata());
            __dsPMcmd.getParameter(0).getValue().SetAsString(MatchID);
            __dsPMcmd.getParameter(1).getValue().SetAsJSONValue(Board);
            // The int argument is written with SetAsInt32, matching the Integer entry at index 2.
            __dsPMcmd.getParameter(2).getValue().SetAsInt32(PlayerNumber);
            getConnection().execute(__dsPMcmd);
        }


        private DSRESTParameterMetaData[] TForza4ServerModule_HallOfFame_Metadata;

        /**
         * A single unnamed entry, since HallOfFame writes no inputs and only reads a result.
         */
        private DSRESTParameterMetaData[] get_TForza4ServerModule_HallOfFame_Metadata() {
            if ( TForza4ServerModule_HallOfFame_Metadata == null) {
                TForza4ServerModule_HallOfFame_Metadata = new DSRESTParameterMetaData [] {
                    new DSRESTParameterMetaData("", 4, 37, "TJSONArray")
                };
            }
            return TForza4ServerModule_HallOfFame_Metadata;
        }

        /**
         * Sent as GET with only the method text, because no input parameters are written before
         * execute.
         */
        public TJSONArray HallOfFame() throws DBXException {
            DSRESTCommand __dsPMcmd = getConnection().CreateCommand();
            __dsPMcmd.setRequestType(DSHTTPRequestType.GET);
            __dsPMcmd.setText("TForza4ServerModule.HallOfFame");
            __dsPMcmd.prepare(get_TForza4ServerModule_HallOfFame_Metadata());
            getConnection().execute(__dsPMcmd);
            // The cast expects the server to return a JSON array; any other JSON value in slot 0
            // would throw ClassCastException here.
            return (TJSONArray) __dsPMcmd.getParameter(0).getValue().GetAsJSONValue();
        }


        private DSRESTParameterMetaData[] TForza4ServerModule_HallOfFameRecent_Metadata;

        /**
         * Same single-entry layout as the HallOfFame metadata.
         */
        private DSRESTParameterMetaData[] get_TForza4ServerModule_HallOfFameRecent_Metadata() {
            if ( TForza4ServerModule_HallOfFameRecent_Metadata == null) {
                TForza4ServerModule_HallOfFameRecent_Metadata = new DSRESTParameterMetaData [] {
                    new DSRESTParameterMetaData("", 4, 37, "TJSONArray")
                };
            }
            return TForza4ServerModule_HallOfFameRecent_Metadata;
        }

        /**
         * Identical to HallOfFame except for the method text sent, so both return their array from
         * slot 0.
         */
        public TJSONArray HallOfFameRecent() throws DBXException {
            DSRESTCommand __dsPMcmd = getConnection().CreateCommand();
            __dsPMcmd.setRequestType(DSHTTPRequestType.GET);
            __dsPMcmd.setText("TForza4ServerModule.HallOfFameRecent");
            __dsPMcmd.prepare(get_TForza4ServerModule_HallOfFameRecent_Metadata());
            getConnection().execute(__dsPMcmd);
            return (TJSONArray) __dsPMcmd.getParameter(0).getValue().GetAsJSONValue();
        }


        private DSRESTParameterMetaData[] TForza4ServerModule_LeaveGame_Metadata;

        /**
         * Same three-input layout as the MyNextMove metadata.
         */
        private DSRESTParameterMetaData[] get_TForza4ServerModule_LeaveGame_Metadata() {
            if ( TForza4ServerModule_LeaveGame_Metadata == null) {
                TForza4ServerModule_LeaveGame_Metadata = new DSRESTParameterMetaData [] {
                    new DSRESTParameterMetaData("MatchID", 1, 26, "string"), 
                    new DSRESTParameterMetaData("Board", 1, 37, "TJSONArray"), 
                    new DSRESTParameterMetaData("PlayerNumber", 1, 6, "Integer")
                };
            }
            return TForza4ServerModule_LeaveGame_Metadata;
        }

        /**
         * Shares MyNextMove's parameters and flow and differs only in the method text, so a change
         * to one parameter list is worth checking against the other.
         */
        public void LeaveGame(String MatchID, TJSONArray Board, int PlayerNumber) throws DBXException {
            DSRESTCommand __dsPMcmd = getConnection().CreateCommand();
            __dsPMcmd.setRequestType(DSHTTPRequestType.POST);
            __dsPMcmd.setText("TForza4ServerModule.LeaveGame");
            __dsPMcmd.prepare(get_TForza4ServerModule_LeaveGame_Metadata());
            __dsPMcmd.getParameter(0).getValue().SetAsString(MatchID);
            __dsPMcmd.getParameter(1).getValue().SetAsJSONValue(Board);
            __dsPMcmd.getParameter(2).getValue().SetAsInt32(PlayerNumber);
            getConnection().execute(__dsPMcmd);
        }


        private DSRESTParameterMetaData[] TForza4ServerModule_GetProtocolVersion_Metadata;

        /**
         * One unnamed entry, read back as the integer result.
         */
        private DSRESTParameterMetaData[] get_TForza4ServerModule_GetProtocolVersion_Metadata() {
            if ( TForza4ServerModule_GetProtocolVersion_Metadata == null) {
                TForza4ServerModule_GetProtocolVersion_Metadata = new DSRESTParameterMetaData [] {
                    new DSRESTParameterMetaData("", 4, 6, "Integer")
                };
            }
            return TForza4ServerModule_GetProtocolVersion_Metadata;
        }

        /**
         * Issues a GET with no inputs and returns the integer the server places in slot 0.
         */
        public int  GetProtocolVersion() throws DBXException {
            DSRESTCommand __dsPMcmd = getConnection().CreateCommand();
            __dsPMcmd.setRequestType(DSHTTPRequestType.GET);
            __dsPMcmd.setText("TForza4ServerModule.GetProtocolVersion");
            __dsPMcmd.prepare(get_TForza4ServerModule_GetProtocolVersion_Metadata());
            getConnection().execute(__dsPMcmd);
            // GetAsInt32 reads the slot as a 32-bit integer, matching the Integer entry in the
            // metadata.
            return  __dsPMcmd.getParameter(0).getValue().GetAsInt32();
        }

    }

}
