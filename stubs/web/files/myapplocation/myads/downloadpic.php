[
 {
  "icon": "http://adserver.example/myapplocation/myads/icon1.png",
  "web": "market://details?id=com.example.moreapps11"
 },
 {
  "icon": "http://adserver.example/myapplocation/myads/icon2.png",
  "web": "market://details?id=com.example.moreapps12"
 },
 {
  "icon": "http://adserver.example/myapplocation/myads/icon3.png",
  "web": "market://details?id=com.example.moreapps13"
 }
]
